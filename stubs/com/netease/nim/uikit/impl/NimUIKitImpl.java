// Stand-in for the NetEase NIM UI kit (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObservable;
import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;

public class NimUIKitImpl {
    public static boolean enableOnlineState() { return NimUIKit.enableOnlineState(); }

    public static OnlineStateContentProvider getOnlineStateContentProvider() { return NimUIKit.getOnlineStateContentProvider(); }

    public static OnlineStateChangeObservable getOnlineStateChangeObservable() { return NimUIKit.getOnlineStateChangeObservable(); }
}

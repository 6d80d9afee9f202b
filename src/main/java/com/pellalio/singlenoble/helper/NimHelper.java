/*
 * Passes the UIKit's common P2P customization to P2PCustomMsgActivity.start together with the
 * context and account, and null as the last argument.
 */
package com.pellalio.singlenoble.helper;

import android.content.Context;

import com.pellalio.singlenoble.im.P2PCustomMsgActivity;
import com.netease.nim.uikit.api.NimUIKit;

/**
 * 打开单聊界面（使用SessionHelper中设置的单聊定制）
 */
public class NimHelper {

    public static void startP2PSession(Context context, String account) {
        P2PCustomMsgActivity.start(context, account, NimUIKit.getCommonP2PSessionCustomization(), null);
    }
}

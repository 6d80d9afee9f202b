// Stand-in for the NetEase NIM UI kit (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.api.model.main;

import com.netease.nimlib.sdk.Observer;

// The IM stand-in keeps its data on the device, so there is never a login sync to wait for.
public class LoginSyncDataStatusObserver {
    private static final LoginSyncDataStatusObserver instance = new LoginSyncDataStatusObserver();

    public static LoginSyncDataStatusObserver getInstance() { return instance; }

    public boolean observeSyncDataCompletedEvent(Observer<Void> observer) { return true; }
}

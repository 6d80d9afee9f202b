// Stand-in for the NetEase NIM UI kit (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.common.badger;

// The launcher badge is a device feature: nothing to draw here.
public class Badger {
    public static void updateBadgerCount(int unreadCount) {
    }
}

// Stand-in for the NetEase NIM UI kit (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.api;

public class UIKitOptions {
    public String appCacheDir;
}

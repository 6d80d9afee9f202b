// Stand-in for the NetEase NIM UI kit (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.common.activity;

public class ToolBarOptions {
    public int navigateId;
    public boolean isNeedNavigate = true;
}

// Stand-in for the NetEase AV call kit, forked (com.netease.nim.avchatkit): plain, no RTC or microphone.
package com.netease.nim.avchatkit.config;

import android.app.Activity;
import android.content.Context;

public class AVChatOptions {
    public Class<? extends Activity> entranceActivity;
    public int notificationIconRes;

    public void logout(Context context) {}
}

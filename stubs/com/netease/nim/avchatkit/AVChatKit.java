// Stand-in for the NetEase AV call kit, forked (com.netease.nim.avchatkit): plain, no RTC or microphone.
package com.netease.nim.avchatkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.constant.AVChatExtras;
import com.netease.nim.avchatkit.model.ITeamDataProvider;
import com.netease.nim.avchatkit.model.IUserInfoProvider;

public class AVChatKit {
    private static AVChatOptions options;
    private static IUserInfoProvider userInfoProvider;
    private static ITeamDataProvider teamDataProvider;

    public static void init(AVChatOptions o) { options = o; }
    public static AVChatOptions getAVChatOptions() { return options; }
    public static void setUserInfoProvider(IUserInfoProvider p) { userInfoProvider = p; }
    public static IUserInfoProvider getUserInfoProvider() { return userInfoProvider; }
    public static void setTeamDataProvider(ITeamDataProvider p) { teamDataProvider = p; }

    public static void outgoingCall(Context context, String linkId, String linkPrice, String account, String nick, String avatar, int callType, int source) {
        Intent i = new Intent(context, AVChatActivity.class).putExtra("link_id", linkId).putExtra("link_price", linkPrice)
                .putExtra(AVChatExtras.EXTRA_ACCOUNT, account).putExtra("nick", nick).putExtra("call_type", callType);
        if (!(context instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}

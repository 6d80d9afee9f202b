// Stand-in for the NetEase AV call kit, forked (com.netease.nim.avchatkit): plain, no RTC or microphone.
package com.netease.nim.avchatkit.model;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public abstract class IUserInfoProvider {
    public abstract UserInfo getUserInfo(String account);
    public abstract String getUserDisplayName(String account);
}

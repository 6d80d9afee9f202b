// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): user profiles as the IM server keeps them.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface UserService {
    UserInfo getUserInfo(String account);
}

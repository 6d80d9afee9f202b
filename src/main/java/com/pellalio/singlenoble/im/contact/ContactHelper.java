/*
 * init captures whatever provider UIKit holds at that moment and installs a wrapper around it. It
 * must therefore run after that provider is set, and calling it twice wraps the provider twice.
 * The own-account check compares ids ignoring case; a null account skips the check and goes to the
 * wrapped provider.
 */
package com.pellalio.singlenoble.im.contact;

import com.pellalio.singlenoble.http.UserConfig;
import com.pellalio.singlenoble.modol.UserBean;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * 通讯录定制：UIKit显示的自己的昵称和头像取自本地缓存的用户资料，其他人的取自云信
 */
public class ContactHelper {

    public static void init() {
        IUserInfoProvider im = NimUIKit.getUserInfoProvider();
        NimUIKit.setUserInfoProvider(account -> {
            UserBean user = UserConfig.getUserBean().getUser();
            if (account == null || !account.equalsIgnoreCase(user.getId())) {
                return im.getUserInfo(account);
            }
            // Each getter call reads nickname and avatar from the UserBean fetched at lookup time.
            return new UserInfo() {
                @Override
                public String getAccount() {
                    return account;
                }

                @Override
                public String getName() {
                    return user.getNickname();
                }

                @Override
                public String getAvatar() {
                    return user.getAvatar();
                }
            };
        });
    }
}

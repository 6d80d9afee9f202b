/*
 * Signs out of the NIM service, then the UIKit, then drops the cached account. DemoCache keeps its
 * Context and notification config.
 */
package com.pellalio.singlenoble.helper;

import com.pellalio.singlenoble.DemoCache;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * 注销：退出云信并清理缓存
 */
public class LogoutHelper {

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
        NimUIKit.logout();
        DemoCache.clear();
    }
}

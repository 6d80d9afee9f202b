/*
 * Builds the SDKOptions that start the NIM SDK. Storage goes under the app cache, and the
 * notification config is the saved one, or DemoCache's default when none is saved.
 */
package com.pellalio.singlenoble;

import android.content.Context;

import com.pellalio.singlenoble.im.config.preference.UserPreferences;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 云信SDK初始化配置
 */
public class NimSDKOptionConfig {

    public static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();
        options.sdkStorageRootPath = getAppCacheDir(context);
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        options.statusBarNotificationConfig = config != null ? config : DemoCache.getNotificationConfig();
        return options;
    }

    public static String getAppCacheDir(Context context) {
        // Prefers the external cache and falls back to the internal one when it is unavailable,
        // giving for example <cacheDir>/nim.
        return (context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir()).getAbsolutePath() + "/nim";
    }
}

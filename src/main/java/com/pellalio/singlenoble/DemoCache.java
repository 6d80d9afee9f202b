/*
 * Holds process-wide static state for the NIM setup: the application Context, the signed-in
 * account and a default notification config that is built lazily. setContext must run before
 * anything reads getContext, because UserPreferences and the notification code both take their
 * Context from here. setAccount also passes the account to NimUIKit, but clear resets only the
 * local field.
 */
package com.pellalio.singlenoble;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 云信缓存：应用Context、当前账号、主任务启动标记与默认通知栏配置
 */
public class DemoCache {

    private static Context context;
    private static String account;
    private static boolean mainTaskLaunching;
    private static StatusBarNotificationConfig notificationConfig;

    public static void clear() {
        account = null;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        DemoCache.context = context.getApplicationContext();
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
        NimUIKit.setAccount(account);
    }

    public static void setMainTaskLaunching(boolean mainTaskLaunching) {
        DemoCache.mainTaskLaunching = mainTaskLaunching;
    }

    // 默认通知栏配置：点击进入欢迎页
    public static StatusBarNotificationConfig getNotificationConfig() {
        if (notificationConfig == null) {
            notificationConfig = new StatusBarNotificationConfig();
            // Built once and then shared, so every caller gets this same instance and any change
            // to its fields changes the default for all of them.
            notificationConfig.notificationEntrance = WelcomeActivity.class;
            notificationConfig.notificationSmallIconId = R.mipmap.ic_launcher;
        }
        return notificationConfig;
    }
}

// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): entry point; services come from the on-device LocalStore.
package com.netease.nimlib.sdk;

import android.content.Context;
import com.netease.nimlib.LocalStore;
import com.netease.nimlib.sdk.auth.LoginInfo;

public final class NIMClient {
    public static boolean notificationOn = true;
    public static StatusBarNotificationConfig notificationConfig;

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        if (options != null) notificationConfig = options.statusBarNotificationConfig;
        if (info != null) LocalStore.get().login(info);
    }

    public static <T> T getService(Class<T> service) { return service.cast(LocalStore.get()); }

    public static StatusCode getStatus() { return LocalStore.get().status; }

    /**
     * This only records the flag, whereas the SDK itself turns its status-bar message
     * notifications on or off.
     */
    public static void toggleNotification(boolean on) { notificationOn = on; }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) { notificationConfig = config; }
}

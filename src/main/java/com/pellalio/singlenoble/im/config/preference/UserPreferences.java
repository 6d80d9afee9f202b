/*
 * Stores notification settings in the private "UserPreferences" file, with the status-bar config
 * kept as a JSON string. getStatusConfig and setStatusConfig must use the same four keys (ring,
 * vibrate, notificationSmallIconId, notificationEntrance), or saved data cannot be read back.
 * Every access goes through DemoCache's Context, so DemoCache.setContext must run first.
 */
package com.pellalio.singlenoble.im.config.preference;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.pellalio.singlenoble.DemoCache;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云信消息提醒相关设置，保存在SharedPreferences
 */
public class UserPreferences {

    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_MSG_IGNORE = "msg_ignore";
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "status_bar_notification_config";

    public static boolean getNotificationToggle() {
        // Defaults to true, so notifications show until the toggle has been saved as false.
        return getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static void setMsgIgnore(boolean enable) {
        getSharedPreferences().edit().putBoolean(KEY_MSG_IGNORE, enable).apply();
    }

    // 未保存过时返回null
    @SuppressWarnings("unchecked")
    public static StatusBarNotificationConfig getStatusConfig() {
        // An absent key, malformed JSON, a missing field or an entrance class that no longer
        // exists all give null, and callers then fall back to DemoCache's default.
        String json = getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            StatusBarNotificationConfig config = new StatusBarNotificationConfig();
            config.ring = object.getBoolean("ring");
            config.vibrate = object.getBoolean("vibrate");
            config.notificationSmallIconId = object.getInt("notificationSmallIconId");
            // The entrance is stored by its fully qualified name, for example
            // com.pellalio.singlenoble.WelcomeActivity, and loaded back with Class.forName.
            config.notificationEntrance = (Class<? extends Activity>) Class.forName(object.getString("notificationEntrance"));
            return config;
        } catch (JSONException | ClassNotFoundException e) {
            return null;
        }
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        try {
            JSONObject object = new JSONObject().put("ring", config.ring).put("vibrate", config.vibrate)
                    .put("notificationSmallIconId", config.notificationSmallIconId)
                    .put("notificationEntrance", config.notificationEntrance.getName());
            getSharedPreferences().edit().putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, object.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static SharedPreferences getSharedPreferences() {
        // Opened on every call; Android caches the instance per name, so repeated calls share one
        // object.
        return DemoCache.getContext().getSharedPreferences("UserPreferences", Context.MODE_PRIVATE);
    }
}

/*
 * Pushes the notification config to the NIM client and registers or unregisters one observer that
 * posts a system notification for received messages. The config comes from saved preferences when
 * one is stored and from DemoCache's default otherwise. The same lookup runs again for each
 * notification, so a setting saved later takes effect. Notifications are keyed by session, so a
 * new message in a session replaces that session's earlier notification.
 */
package com.pellalio.singlenoble;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.pellalio.singlenoble.im.config.preference.UserPreferences;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimIntent;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息提醒初始化：通知栏配置与新消息通知
 */
public class NIMInitManager {

    private static final NIMInitManager instance = new NIMInitManager();
    private static final String CHANNEL = "nim_message";

    /**
     * Kept in one final field so that init(false) unregisters the same observer object that
     * init(true) registered.
     */
    private final Observer<List<IMMessage>> incomingMessageObserver = this::showNotification;

    public static NIMInitManager getInstance() {
        return instance;
    }

    public void init(boolean register) {
        NIMClient.updateStatusBarNotificationConfig(getStatusConfig());
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
    }

    private static StatusBarNotificationConfig getStatusConfig() {
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        return config != null ? config : DemoCache.getNotificationConfig();
    }

    // 收到单聊消息时在通知栏提醒，点击进入入口页并带上消息
    private void showNotification(List<IMMessage> messages) {
        // Only the last message in the batch decides whether to notify and what text to show, but
        // the whole batch goes into the intent.
        IMMessage message = messages.get(messages.size() - 1);
        if (!UserPreferences.getNotificationToggle() || message.getDirect() != MsgDirectionEnum.In) {
            return;
        }
        Context context = DemoCache.getContext();
        StatusBarNotificationConfig config = getStatusConfig();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from Android 8 on, and creating one again with the same id
        // keeps the existing channel's settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "消息提醒", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, config.notificationEntrance).putExtra(NimIntent.EXTRA_NOTIFY_CONTENT, new ArrayList<>(messages))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The hash of the session id serves as both the notification id and the PendingIntent
        // request code. A new message in the same session therefore replaces that notification,
        // and FLAG_UPDATE_CURRENT replaces its intent extras.
        int id = message.getSessionId().hashCode();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(config.notificationSmallIconId)
                .setContentTitle(UserInfoHelper.getUserDisplayName(message.getFromAccount()))
                .setContentText(TextUtils.isEmpty(message.getContent()) ? "[新消息]" : message.getContent())
                .setAutoCancel(true)
                .setDefaults((config.ring ? NotificationCompat.DEFAULT_SOUND : 0) | (config.vibrate ? NotificationCompat.DEFAULT_VIBRATE : 0))
                .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(id, builder.build());
    }
}

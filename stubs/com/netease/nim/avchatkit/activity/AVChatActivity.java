// Stand-in for the NetEase AV call kit, forked (com.netease.nim.avchatkit): plain call screen, no RTC or microphone.
package com.netease.nim.avchatkit.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.AVChatProfile;
import com.netease.nim.avchatkit.constant.AVChatExtras;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import java.util.Locale;

/**
 * This stub shows a call screen with a running timer but carries no audio or video. The NetEase
 * kit's call screen connects the call through its AV chat service. The back key does nothing here,
 * and the call ends on hang-up or on an online status that will not auto-login.
 */
public class AVChatActivity extends Activity {
    public static Class<?> cls;

    public interface CountTimeCallback {
        void countTime(int minutes, String price, Context context);
    }

    private static CountTimeCallback countTime;
    private static final int NOTIFY_ID = 2018;

    public static void setCountTime(CountTimeCallback callback) { countTime = callback; }

    private final Handler handler = new Handler();
    private String linkId, price;
    private int seconds;
    private boolean hungUp;
    private TextView timeTv;

    // Each started minute is reported with its number (1 at connection), so the app charges it up front.
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (seconds % 60 == 0 && countTime != null) countTime.countTime(seconds / 60 + 1, price, AVChatActivity.this);
            timeTv.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            seconds++;
            handler.postDelayed(this, 1000);
        }
    };

    private final Observer<StatusCode> statusObserver = code -> {
        if (code.wontAutoLogin()) {
            hungUp = true;
            finish();
            if (AVChatKit.getAVChatOptions() != null) AVChatKit.getAVChatOptions().logout(this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        linkId = intent.getStringExtra("link_id");
        price = intent.getStringExtra("link_price");
        String nick = intent.getStringExtra("nick");
        if (TextUtils.isEmpty(nick) && AVChatKit.getUserInfoProvider() != null)
            nick = AVChatKit.getUserInfoProvider().getUserDisplayName(intent.getStringExtra(AVChatExtras.EXTRA_ACCOUNT));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView name = new TextView(this);
        name.setText(nick);
        name.setTextSize(22);
        timeTv = new TextView(this);
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(v -> {
            manualHangUp(0);
            finish();
        });
        root.addView(name);
        root.addView(timeTv);
        root.addView(hangUp);
        setContentView(root);
        AVChatProfile.getInstance().setAVChatting(true);
        notifyOngoing(nick);
        handler.post(tick);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, true);
    }

    // the ongoing-call notification opens the app's entrance, which brings the call back
    private void notifyOngoing(String nick) {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.createNotificationChannel(new NotificationChannel("avchat", "通话", NotificationManager.IMPORTANCE_LOW));
        Intent i = new Intent(this, AVChatKit.getAVChatOptions().entranceActivity).putExtra("INTENT_ACTION_AVCHAT", true);
        nm.notify(NOTIFY_ID, new Notification.Builder(this, "avchat").setSmallIcon(AVChatKit.getAVChatOptions().notificationIconRes).setContentTitle("通话中")
                .setContentText(nick).setOngoing(true).setContentIntent(PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_IMMUTABLE)).build());
    }

    public void manualHangUp(int reason) {
        if (hungUp) return;
        hungUp = true;
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFY_ID);
        handler.removeCallbacks(tick);
        AVChatProfile.getInstance().setAVChatting(false);
        if (cls != null) startActivity(new Intent(this, cls).putExtra("link_id", linkId));
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(tick);
        AVChatProfile.getInstance().setAVChatting(false);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFY_ID);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, false);
    }
}

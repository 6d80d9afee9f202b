// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): FCM/mixed push (intent extra "payload" holds the JSON).
package com.netease.nimlib.sdk.mixpush;

import android.content.Intent;

public interface MixPushService {
    boolean isFCMIntent(Intent intent);

    String parseFCMPayload(Intent intent);
}

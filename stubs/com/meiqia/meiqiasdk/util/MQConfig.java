// Stand-in for Meiqia SDK MQConfig: no chat cloud here; assigns a local client id kept in SharedPreferences.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import com.meiqia.core.callback.OnInitCallback;
import java.util.UUID;

public class MQConfig {
    static String clientId;

    public static void init(Context context, String appKey, OnInitCallback callback) {
        SharedPreferences sp = context.getSharedPreferences("meiqia", Context.MODE_PRIVATE);
        clientId = sp.getString("clientId", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("clientId", clientId).apply();
        }
        if (callback != null) callback.onSuccess(clientId);
    }
}

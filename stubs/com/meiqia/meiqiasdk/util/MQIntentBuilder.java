// Stand-in for Meiqia SDK MQIntentBuilder: opens the local conversation screen.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

public class MQIntentBuilder {
    private final Context context;

    public MQIntentBuilder(Context context) { this.context = context; }

    public Intent build() {
        return new Intent(context, MQConversationActivity.class).putExtra(MQConversationActivity.CLIENT_ID, MQConfig.clientId);
    }
}

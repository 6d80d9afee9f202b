// Stand-in for GrowingIO analytics VdsAgent hooks: no analytics service here, so every hook is a no-op.
package com.growingio.android.sdk.autoburry;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

public class VdsAgent {
    public static void showDialog(Dialog dialog) {}

    public static void lambdaOnClick(View v) {}

    public static void onNewIntent(Object activity, Intent intent) {}

    public static void onLocationChanged(Object listener, Object location) {}

    public static void loadUrl(View webView, String url) {}

    public static void onFragmentShow(Object transaction, Object fragment, Object result) {}
}

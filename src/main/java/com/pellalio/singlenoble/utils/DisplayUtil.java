/*
 * Converts dp and sp to pixels using the display metrics from the application context, read fresh
 * on every call.
 */
package com.pellalio.singlenoble.utils;

import android.util.DisplayMetrics;

import com.pellalio.singlenoble.MyApplication;

public class DisplayUtil {
    private static final DisplayUtil instance = new DisplayUtil();

    public static DisplayUtil getInstance() {
        return instance;
    }

    private DisplayMetrics metrics() {
        return MyApplication.Companion.getContext().getResources().getDisplayMetrics();
    }

    public int dip2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5, which is 28.
        return (int) (dp * metrics().density + 0.5f);
    }

    public int dip2px(int dp) {
        return dip2px((float) dp);
    }

    public int sp2px(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }
}

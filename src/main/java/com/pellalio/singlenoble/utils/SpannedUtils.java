/*
 * Shared instance that wraps text in a SpannableString with a strikethrough span over its whole
 * length.
 */
package com.pellalio.singlenoble.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

public class SpannedUtils {
    private static final SpannedUtils instance = new SpannedUtils();

    public static SpannedUtils getInstance() {
        return instance;
    }

    // 删除线（原价）
    public CharSequence delectLine(String text) {
        SpannableString s = new SpannableString(text);
        // The span covers 0 to length, so an empty string gets a zero-length span and nothing
        // shows as struck.
        s.setSpan(new StrikethroughSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}

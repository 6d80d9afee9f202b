/*
 * Singleton that shows short toasts on MyApplication's context, so callers need no Context of
 * their own.
 */
package com.pellalio.singlenoble.utils;

import android.widget.Toast;

import com.pellalio.singlenoble.MyApplication;

// 普通、警告、成功三种提示；消息为空时不提示
public class ToastUtil {
    private static final ToastUtil instance = new ToastUtil();

    public static ToastUtil getInstance() {
        return instance;
    }

    public void showShortToast(Object msg) {
        // Any object is shown through toString(); only null is skipped.
        if (msg != null) Toast.makeText(MyApplication.Companion.getContext(), msg.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the same plain short toast as showShortToast, with nothing of its own.
     */
    public void showWarmToast(Object msg) {
        showShortToast(msg);
    }

    public void showSuccessToast(Object msg) {
        showShortToast(msg);
    }
}

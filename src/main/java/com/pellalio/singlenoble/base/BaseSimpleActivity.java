/*
 * Base activity that passes clicks through a 500 ms debounce to singleClick, which subclasses
 * override. It also wraps ToastUtil's short, warning and success toasts.
 */
package com.pellalio.singlenoble.base;

import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pellalio.singlenoble.utils.ToastUtil;

// 基础页面：点击防抖后交给 singleClick，提供三种 Toast
public class BaseSimpleActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int CLICK_INTERVAL = 500;
    private long lastClick = -CLICK_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Drops a click that comes less than 500 ms after the last accepted one. lastClick starts
        // at -500, so the first click always passes.
        if (now - lastClick < CLICK_INTERVAL) return;
        lastClick = now;
        singleClick(v);
    }

    public void singleClick(View v) {
    }

    public void showToast(Object message) {
        ToastUtil.getInstance().showShortToast(message);
    }

    public void showWarmToast(Object message) {
        ToastUtil.getInstance().showWarmToast(message);
    }

    public void showSuccessToast(Object message) {
        ToastUtil.getInstance().showSuccessToast(message);
    }
}

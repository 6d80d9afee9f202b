/*
 * Wraps one shared IdealRecorder, created lazily by getInstance, and forwards its status callbacks
 * to whichever CustomStatusListener was set last. A main-looper Handler drives a one-second tick.
 * onStartRecording resets the count and schedules the first tick, each tick reports and re-posts
 * itself, and onStopRecording cancels it.
 */
package com.pellalio.singlenoble.utils;

import android.os.Handler;
import android.os.Looper;

import com.pellalio.singlenoble.MyApplication;

import tech.oom.idealrecorder.IdealRecorder;
import tech.oom.idealrecorder.StatusListener;

// IdealRecorder 的单例包装：转发录音状态给当前的 CustomStatusListener，录音中每秒回调一次已录秒数
public class CustomIdealRecorder {
    private static CustomIdealRecorder instance;
    private final IdealRecorder recorder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only one listener is held. Setting a new one replaces the old, and null silences forwarding
     * while the recorder keeps running.
     */
    private CustomStatusListener listener;
    private int seconds;
    /**
     * Re-posts itself each second until removeCallbacks runs. For example, starting at time 0, it
     * reports 1 after about one second and 2 after about two.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            if (listener != null) listener.onCountTime(seconds);
            handler.postDelayed(this, 1000);
        }
    };

    private CustomIdealRecorder() {
        // Uses the context from MyApplication.Companion, so that context must be available before
        // the first getInstance call.
        recorder = IdealRecorder.getInstance().init(MyApplication.Companion.getContext());
        recorder.setStatusListener(new StatusListener() {
            @Override
            public void onStartRecording() {
                // Resetting before scheduling makes each new recording count from 1 again.
                seconds = 0;
                handler.postDelayed(tick, 1000);
                if (listener != null) listener.onStartRecording();
            }

            @Override
            public void onStopRecording() {
                // Removes the pending tick so no onCountTime calls arrive after stop. Without
                // this, the count would keep running.
                handler.removeCallbacks(tick);
                if (listener != null) listener.onStopRecording();
            }

            @Override
            public void onRecordError(int code, String errorMsg) {
                if (listener != null) listener.onRecordError(code, errorMsg);
            }

            @Override
            public void onFileSaveFailed(String error) {
                if (listener != null) listener.onFileSaveFailed(error);
            }

            @Override
            public void onFileSaveSuccess(String fileUri) {
                if (listener != null) listener.onFileSaveSuccess(fileUri);
            }
        });
    }

    /**
     * synchronized so two threads calling it at the same time cannot create two recorders.
     */
    public static synchronized CustomIdealRecorder getInstance() {
        if (instance == null) instance = new CustomIdealRecorder();
        return instance;
    }

    public void setRecordConfig(IdealRecorder.RecordConfig config) {
        recorder.setRecordConfig(config);
    }

    public void setMaxRecordTime(long ms) {
        recorder.setMaxRecordTime(ms);
    }

    public void setRecordFilePath(String path) {
        recorder.setRecordFilePath(path);
    }

    public void setCustomStatusListener(CustomStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the library's result. Counting begins only when the library later calls
     * onStartRecording.
     */
    public boolean start() {
        return recorder.start();
    }

    public void stop() {
        recorder.stop();
    }
}

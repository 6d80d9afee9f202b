/*
 * Extends StatusListener with an empty onCountTime hook that subclasses may override.
 */
package com.pellalio.singlenoble.utils;

import tech.oom.idealrecorder.StatusListener;

// 录音状态回调，另加每秒一次的计时
public class CustomStatusListener extends StatusListener {
    public void onCountTime(int time) {
    }
}

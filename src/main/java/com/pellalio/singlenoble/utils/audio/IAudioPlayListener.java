/*
 * Callbacks AudioPlayManager fires for one playback, each receiving the played path or the player
 * being prepared.
 */
package com.pellalio.singlenoble.utils.audio;

import android.media.MediaPlayer;

public interface IAudioPlayListener {
    void onStart(String path);

    void onComplete(String path);

    void onStop(String path);

    void onPrepare(MediaPlayer mp);
}

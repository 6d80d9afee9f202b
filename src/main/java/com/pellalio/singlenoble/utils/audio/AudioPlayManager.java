/*
 * Keeps at most one MediaPlayer behind a single shared instance. startPlay stops whatever is
 * playing and builds a fresh player, and the listener hears prepare, start, completion or stop for
 * the path it was given. Natural completion releases the player and calls onComplete but not
 * onStop. stopPlay, a player error or a setup failure all release the player and call onStop.
 */
package com.pellalio.singlenoble.utils.audio;

import android.content.Context;
import android.media.MediaPlayer;

// 语音播放（约麦语音介绍、录音试听）；同一时间只播放一段
public class AudioPlayManager {
    private static final AudioPlayManager instance = new AudioPlayManager();
    private MediaPlayer player;
    private IAudioPlayListener listener;
    private String path;

    public static AudioPlayManager getInstance() {
        return instance;
    }

    public boolean getMediaPlayerIsPlaying() {
        return player != null && player.isPlaying();
    }

    // isLocal：本地录音文件同步准备，网络地址异步准备
    public void startPlay(Context context, boolean isLocal, String url, IAudioPlayListener listener) {
        // Stopping first sends onStop for the previous path to the previous listener, before both
        // fields are replaced.
        stopPlay();
        this.listener = listener;
        path = url;
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnCompletionListener(p -> {
            // Because the player is released before onComplete, getMediaPlayerIsPlaying already
            // returns false inside that callback.
            release();
            if (listener != null) listener.onComplete(url);
        });
        mp.setOnErrorListener((p, what, extra) -> {
            stopPlay();
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            mp.setDataSource(url);
            if (isLocal) {
                // The synchronous prepare blocks the calling thread until the local file is ready.
                mp.prepare();
                play(mp, url, listener);
            } else {
                mp.setOnPreparedListener(p -> play(p, url, listener));
                mp.prepareAsync();
            }
        } catch (Exception e) {
            // Any failure while setting the source or preparing releases the new player and
            // reports onStop.
            stopPlay();
        }
    }

    private void play(MediaPlayer mp, String url, IAudioPlayListener listener) {
        if (listener != null) listener.onPrepare(mp);
        mp.start();
        if (listener != null) listener.onStart(url);
    }

    public void stopPlay() {
        if (player == null) return;
        if (player.isPlaying()) player.stop();
        release();
        if (listener != null) listener.onStop(path);
    }

    private void release() {
        if (player != null) player.release();
        player = null;
    }
}

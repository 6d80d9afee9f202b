// Stand-in for IdealRecorder (tech.oom.idealrecorder): no microphone here, so a recording is silent 16-bit PCM WAV of the recorded length.
package tech.oom.idealrecorder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Fakes a recording session on the main looper: start() notes the start time, schedules an
 * automatic stop after maxTime and a repeating volume callback that always reports 0. stop()
 * cancels both and sizes the audio from the elapsed time (1500 ms at 16000 Hz mono is 24000 frames
 * × 2 = 48000 bytes; channelConfig 12 doubles it). It then writes the 44-byte header plus that
 * many zero bytes and reports success or failure to the listener.
 */
public class IdealRecorder {
    public static class RecordConfig {
        final int audioSource, sampleRate, channelConfig, audioFormat;

        public RecordConfig(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
            this.audioSource = audioSource; this.sampleRate = sampleRate; this.channelConfig = channelConfig; this.audioFormat = audioFormat;
        }
    }

    private static final IdealRecorder INSTANCE = new IdealRecorder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecordConfig config = new RecordConfig(1, 16000, 16, 2);
    private String path;
    private long maxTime = 60000;
    private int volumeInterval = 200;
    private StatusListener listener;
    private long startedAt = -1;
    private final Runnable autoStop = this::stop;
    private final Runnable volume = new Runnable() {
        @Override public void run() {
            if (listener != null) listener.onVoiceVolume(0);
            handler.postDelayed(this, volumeInterval);
        }
    };

    public static IdealRecorder getInstance() { return INSTANCE; }

    public IdealRecorder init(Context context) { return this; }

    public IdealRecorder setRecordFilePath(String path) { this.path = path; return this; }

    public IdealRecorder setRecordConfig(RecordConfig config) { this.config = config; return this; }

    public IdealRecorder setMaxRecordTime(long ms) { maxTime = ms; return this; }


    public IdealRecorder setStatusListener(StatusListener l) { listener = l; return this; }

    public boolean start() {
        if (startedAt >= 0) return false;
        startedAt = SystemClock.elapsedRealtime();
        if (listener != null) listener.onStartRecording();
        handler.postDelayed(autoStop, maxTime);
        handler.postDelayed(volume, volumeInterval);
        return true;
    }

    public void stop() {
        if (startedAt < 0) return;
        long ms = SystemClock.elapsedRealtime() - startedAt;
        startedAt = -1;
        handler.removeCallbacks(autoStop);
        handler.removeCallbacks(volume);
        if (listener != null) listener.onStopRecording();
        int channels = config.channelConfig == 12 ? 2 : 1, frame = channels * 2;
        int data = (int) (ms * config.sampleRate / 1000) * frame;
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels)
                .putInt(config.sampleRate).putInt(config.sampleRate * frame).putShort((short) frame).putShort((short) 16)
                .put("data".getBytes()).putInt(data);
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(h.array());
            out.write(new byte[data]);
            if (listener != null) listener.onFileSaveSuccess(path);
        } catch (IOException | NullPointerException e) {
            if (listener != null) listener.onFileSaveFailed(String.valueOf(e.getMessage()));
        }
    }
}

// Stand-in for IdealRecorder's status listener (tech.oom.idealrecorder): override what you need.
package tech.oom.idealrecorder;

public abstract class StatusListener {
    public void onStartRecording() {}

    public void onVoiceVolume(int volume) {}

    public void onRecordError(int code, String errorMsg) {}

    public void onFileSaveFailed(String error) {}

    public void onFileSaveSuccess(String fileUri) {}

    public void onStopRecording() {}
}

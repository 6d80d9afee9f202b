/*
 * Shows a screen for recording a short voice clip, writing a self-introduction and setting a
 * price, then publishing them through PublishYomaiPresenter. Recording runs on the
 * CustomIdealRecorder singleton, and its callbacks reach statusListener only while the activity is
 * resumed. Those callbacks keep curTime, audioUrl and isLast in step with the record and play
 * controls. Playback goes through AudioPlayManager, and the selected state of click_to_play_ll
 * tracks whether a clip is playing. On submit, a new local recording goes to presenter.uploadFile,
 * while the stored recording skips the upload and goes straight to completeUpload.
 */
package com.pellalio.singlenoble.activity

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.presenter.PublishYomaiPresenter
import com.pellalio.singlenoble.utils.CustomIdealRecorder
import com.pellalio.singlenoble.utils.CustomStatusListener
import com.pellalio.singlenoble.utils.audio.AudioPlayManager
import com.pellalio.singlenoble.utils.audio.IAudioPlayListener
import com.pellalio.singlenoble.view.PublishYomaiView
import kotlinx.android.synthetic.main.activity_publish_yomai.*

class PublishYomaiActivity : BaseActivity<PublishYomaiPresenter>(), PublishYomaiView {

    override fun initPresenter(): PublishYomaiPresenter {
        return PublishYomaiPresenter(this)
    }

    // Length in seconds of the loaded recording. It is used for the 3-second minimum check and
    // sent as the duration when publishing.
    var curTime = 0
    // true while the previously published recording is the one loaded
    var isLast = false
    // Path of the last saved local file, or the stored source URL when the previous recording is
    // loaded.
    var audioUrl = ""
    val statusListener: CustomStatusListener = object : CustomStatusListener() {
        override fun onStopRecording() {
            super.onStopRecording()
            click_to_rec_ll.isSelected = false
            click_to_rec_tv.setText(R.string.re_rec)
            click_to_play_tv.setText(R.string.click_to_play)
            click_to_play_ll.visibility = View.VISIBLE
        }

        override fun onStartRecording() {
            super.onStartRecording()
            // Resets the counter so the 3-second check on stop applies only to this new take.
            curTime = 0
            click_to_rec_ll.isSelected = true
            click_to_rec_tv.text = getString(R.string.recording, curTime)
        }

        override fun onFileSaveSuccess(filePath: String) {
            super.onFileSaveSuccess(filePath)
            audioUrl = filePath
            // Marks the clip as new so that submit uploads it and playback treats it as a local
            // file.
            isLast = false
        }

        override fun onRecordError(code: Int, errorMsg: String) {
            super.onRecordError(code, errorMsg)
            showWarmToast(errorMsg)
        }

        override fun onFileSaveFailed(error: String) {
            super.onFileSaveFailed(error)
            showWarmToast(error)
        }

        // This is the only callback here that wraps its view update in runOnUiThread.
        override fun onCountTime(time: Int) {
            super.onCountTime(time)
            curTime = time
            runOnUiThread {
                click_to_rec_tv.text = getString(R.string.recording, curTime)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish_yomai)
        back_iv.setOnClickListener(this)
        title_tv.text = getString(R.string.publish_yomai)
        click_to_play_ll.setOnClickListener(this)
        click_to_rec_ll.setOnClickListener(this)
        submitBtn.setOnClickListener(this)
        hide_iv.setOnClickListener(this)
        // Pre-fills the form from the stored profile only when both sound and its src exist. For
        // example, a stored time of 12 gives curTime 12, so that clip passes the length check
        // without re-recording.
        if (UserConfig.getUserBean().user.sound != null && UserConfig.getUserBean().user.sound.src != null) {
            isLast = true
            audioUrl = UserConfig.getUserBean().user.sound.src
            curTime = UserConfig.getUserBean().user.sound.time.toInt()
            introduce_et.setText(UserConfig.getUserBean().user.sound.content)
            introduce_et.setSelection(introduce_et.text.length)
            price_et.setText(UserConfig.getUserBean().user.price)
            click_to_play_tv.setText(R.string.last_rec)
            click_to_play_ll.visibility = View.VISIBLE
            click_to_rec_tv.setText(R.string.re_rec)
            hide_iv.isSelected = UserConfig.getUserBean().user.sound.gender == 1
        }
    }

    override fun onResume() {
        super.onResume()
        CustomIdealRecorder.getInstance().setCustomStatusListener(statusListener)
    }

    override fun onPause() {
        super.onPause()
        // The listener is cleared after stopping, so callbacks from this stop show the recording
        // as stopped and saved. onResume attaches it again.
        CustomIdealRecorder.getInstance().stop()
        CustomIdealRecorder.getInstance().setCustomStatusListener(null)
        // Resets the play control to its idle state for when the screen returns.
        click_to_play_ll.isSelected = false
    }

    override fun onDestroy() {
        AudioPlayManager.getInstance().stopPlay()
        super.onDestroy()
    }

    override fun singleClick(v: View) {
        super.singleClick(v)
        when (v.id) {
            R.id.back_iv -> finish()
            R.id.click_to_play_ll -> {
                // A selected play control means a clip is currently playing, so a tap stops it.
                if (click_to_play_ll.isSelected) {
                    AudioPlayManager.getInstance().stopPlay()
                    click_to_play_ll.isSelected = false
                } else {
                    playAudio(audioUrl)
                }
            }
            R.id.click_to_rec_ll -> {
                if (click_to_rec_ll.isSelected) {
                    // A stop tap before 3 seconds is refused. With curTime 2, the toast shows and
                    // recording carries on.
                    if (curTime < 3) {
                        showWarmToast("录音不足3秒")
                        return
                    }
                    CustomIdealRecorder.getInstance().stop()
                } else {
                    // Playback is stopped before recording starts. The play control stays hidden
                    // until onStopRecording shows it again, which also blocks submit meanwhile.
                    AudioPlayManager.getInstance().stopPlay()
                    click_to_play_ll.isSelected = false
                    CustomIdealRecorder.getInstance().start()
                    click_to_play_ll.visibility = View.GONE
                }
            }
            R.id.hide_iv -> {
                hide_iv.isSelected = !hide_iv.isSelected
            }
            R.id.submitBtn -> {
                if (introduce_et.text.isEmpty()) {
                    showWarmToast("请介绍一下自己吧")
                    return
                }
                // Visibility of the play control stands in for "a recording exists".
                if (click_to_play_ll.visibility != View.VISIBLE) {
                    showWarmToast("请留下你的声音吧")
                    return
                }
                if (price_et.text.isEmpty()) {
                    showWarmToast("请设置收费标准")
                    return
                }
                // The text is compared exactly, so only the string "0" is caught by this check.
                if (price_et.text.toString() == "0") {
                    showWarmToast("收费不能为零")
                    return
                }
                // Reuses the stored URL only when the loaded clip is the stored one and its path
                // is unchanged.
                if (isLast && audioUrl == UserConfig.getUserBean().user.sound.src) {
                    completeUpload(audioUrl)
                } else {
                    presenter.uploadFile(audioUrl)
                }
            }
        }
    }

    override fun publishSuccess() {
        showSuccessToast("发布成功")
        finish()
    }

    // Builds the publish request from the current form state. The selected state of hide_iv is
    // passed as the boolean.
    override fun completeUpload(url: String) {
        presenter.publishYomai(introduce_et.text.toString(), url, curTime, hide_iv.isSelected, price_et.text.toString())
    }

    private fun playAudio(url: String) {
        // !isLast is true for a new local recording and false for the stored one.
        AudioPlayManager.getInstance().startPlay(this, !isLast, url, object : IAudioPlayListener {
            override fun onStart(path: String) {
                click_to_play_ll.isSelected = true
                click_to_play_tv.setText(R.string.click_to_stop)
            }

            override fun onComplete(path: String) {
                click_to_play_ll.isSelected = false
                click_to_play_tv.setText(R.string.click_to_play)
            }

            // Only the label is reset here. The selected state is cleared by the callers that stop
            // playback.
            override fun onStop(path: String) {
                click_to_play_tv.setText(R.string.click_to_play)
            }

            override fun onPrepare(mediaPlayer: MediaPlayer) {

            }
        })
    }

}

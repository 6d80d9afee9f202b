/*
 * Message notification settings screen with two switches, chat and microphone notices. Each is a
 * view whose selected state flips on every tap. The state lives only on the views, since nothing
 * here stores or sends it, so the screen starts unselected on each launch.
 */
package com.pellalio.singlenoble.activity

import android.os.Bundle
import android.view.View
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.presenter.SettingMessagePresenter
import com.pellalio.singlenoble.view.SettingMessageView
import kotlinx.android.synthetic.main.activity_setting_message.*

class SettingMessageActivity : BaseActivity<SettingMessagePresenter>(), SettingMessageView {

    override fun initPresenter(): SettingMessagePresenter {
        return SettingMessagePresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_message)
        title_tv.text = "消息通知设定"
        back_iv.setOnClickListener(this)
        chart_inform.setOnClickListener(this)
        microphone_inform.setOnClickListener(this)
    }

    override fun singleClick(v: View?) {
        when (v?.id) {
            // Tapping flips the selected flag, which drives the switch's on/off look.
            R.id.microphone_inform -> microphone_inform.isSelected = !microphone_inform.isSelected
            R.id.back_iv -> finish()
            R.id.chart_inform -> chart_inform.isSelected = !chart_inform.isSelected
        }
    }
}

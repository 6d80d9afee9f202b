/*
 * Settings menu that opens one screen per row (privacy, message notices, phone number, password,
 * agreement) and handles logout. A logout click goes to the presenter, and the logout() view
 * callback clears the session through LogoutHelper. It then restarts at the login screen.
 */
package com.pellalio.singlenoble.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.helper.LogoutHelper
import com.pellalio.singlenoble.presenter.SettingPresenter
import com.pellalio.singlenoble.view.SettingView
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseActivity<SettingPresenter>(), SettingView {
    override fun logout() {
        LogoutHelper.logout()
        val intent = Intent(this, LoginActivity::class.java)
        // NEW_TASK with CLEAR_TASK wipes the back stack, so Back after logout cannot return to
        // screens that need the old session.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        // Also ends this screen in case it is not cleared by the flags.
        finish()
    }

    override fun initPresenter(): SettingPresenter {
        return SettingPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)

        title_tv.text = "设置"
        back_iv.setOnClickListener(this)
        privicy_tv.setOnClickListener(this)
        set_msg.setOnClickListener(this)
        phone_num_tv.setOnClickListener(this)
        repsw_tv.setOnClickListener(this)
        agreement_tv.setOnClickListener(this)
        logout.setOnClickListener(this)
    }

    override fun singleClick(v: View?) {
        when (v?.id) {
            R.id.back_iv -> finish()
            R.id.privicy_tv -> startActivity(Intent(this, SettingPrivicyActivity::class.java))
            R.id.set_msg -> startActivity(Intent(this, SettingMessageActivity::class.java))
            R.id.phone_num_tv -> startActivity(Intent(this, SettingPhoneActivity::class.java))
            R.id.repsw_tv -> startActivity(Intent(this, SettingPasswordActivity::class.java))
            R.id.agreement_tv -> startActivity(Intent(this, AgreeActivity::class.java))
            // Only asks the presenter. Leaving the screen happens in logout() above.
            R.id.logout -> presenter.logout()
        }
    }
}

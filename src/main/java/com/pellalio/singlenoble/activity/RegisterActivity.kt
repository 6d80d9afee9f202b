/*
 * Runs the first step of sign-up: it checks the phone, code and password fields locally and asks
 * RegisterPresenter to send an SMS code. When the code request succeeds, the get-code button is
 * disabled for a 60-second countdown. The next button packs the entered fields into a Bundle,
 * opens SexActivity with it and finishes this screen. registerSuccess instead opens SexActivity as
 * the root of a new task.
 */
package com.pellalio.singlenoble.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.http.DataBean
import com.pellalio.singlenoble.presenter.RegisterPresenter
import com.pellalio.singlenoble.view.RegisterView
import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity : BaseActivity<RegisterPresenter>(), RegisterView {
    // Kept so onDestroy can cancel a running countdown; each cutDown replaces it, and the disabled
    // button keeps a second one from starting while one runs.
    private var timer: CountDownTimer? = null

    override fun getCodeSucceess(codeBean: DataBean) {
        // 60 seconds becomes a 60000 ms timer with 1000 ms ticks.
        cutDown(60)
    }

    override fun registerSuccess() {
        startActivity(Intent(this, SexActivity::class.java).apply {
            // NEW_TASK plus CLEAR_TASK clears the back stack, so Back from SexActivity cannot
            // return here.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    }

    override fun initPresenter(): RegisterPresenter {
        return RegisterPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        back_iv.setOnClickListener(this)
        getcode_tv.setOnClickListener(this)
        next_btn.setOnClickListener(this)
        login_tv.setOnClickListener(this)
        agreement_tv.setOnClickListener(this)
    }


    override fun singleClick(v: View?) {
        when (v?.id) {
            R.id.back_iv -> finish()
            R.id.getcode_tv -> {
                // Only the length is checked, so any 11-character input passes on to the
                // presenter.
                if (phone_edt.text.toString().length!=11) {
                    showWarmToast("电话号码格式不正确")
                    return
                }
                presenter.getCode(phone_edt.text.toString())
            }
            R.id.login_tv -> onBackPressed()
            R.id.next_btn -> {
                if (phone_edt.text.toString().isEmpty()) {
                    showWarmToast("请输入手机号")
                    return
                }
                if (code_edt.text.toString().isEmpty()) {
                    showWarmToast("请获取验证码")
                    return
                }
                if (pwd_edt.text.toString().length < 6) {
                    showWarmToast("密码长度为6-16个字符")
                    return
                }
                // SexActivity must read these same keys from the "bundle" extra; invite may be an
                // empty string.
                val bundle = Bundle()
                bundle.putString("phone", phone_edt.text.toString())
                bundle.putString("code", code_edt.text.toString())
                bundle.putString("pwd", pwd_edt.text.toString())
                bundle.putString("invite", invite_edt.text.toString())
                startActivity(Intent(this, SexActivity::class.java).putExtra("bundle", bundle))
                finish()
            }
            R.id.agreement_tv -> startActivity(Intent(this, AgreeActivity::class.java))
        }
    }

    private fun cutDown(time: Int) {
        // The button stays disabled until onFinish, which blocks repeat code requests.
        getcode_tv.isEnabled = false
        timer = object : CountDownTimer(time * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the fraction, e.g. 59800 ms left shows "59s".
                getcode_tv.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                getcode_tv.text = "获取验证码"
                getcode_tv.isEnabled = true
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onTick and onFinish from touching views after the activity is
        // destroyed.
        timer?.cancel()
    }
}

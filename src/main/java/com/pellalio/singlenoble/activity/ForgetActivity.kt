/*
 * Password-reset screen that checks input locally and hands requests to ForgetPresenter. Tapping
 * getcode_tv checks that the phone has 11 characters and requests a code. On getCodeSucceess a
 * 60-second countdown disables that button and shows the remaining seconds. Submit requires a
 * non-empty code and two matching passwords before calling rePwd. The login() callback then
 * returns to LoginActivity.
 */
package com.pellalio.singlenoble.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.http.DataBean
import com.pellalio.singlenoble.presenter.ForgetPresenter
import com.pellalio.singlenoble.utils.ToastUtil
import com.pellalio.singlenoble.view.ForgetView
import com.pellalio.singlenoble.widget.ClearEditText

/**
 * 描述：{忘记密码}
 */

class ForgetActivity : BaseActivity<ForgetPresenter>(), ForgetView {
    /**
     * Holds the latest countdown so onDestroy can cancel it. It stays null until a code request
     * succeeds.
     */
    private var timer: CountDownTimer? = null

    /**
     * The returned bean is not read here. Success only starts the 60-second countdown.
     */
    override fun getCodeSucceess(codeBean: DataBean) {
        cutDown(60)
    }

    /**
     * Called after a successful reset. finish() keeps back from returning to this form.
     */
    override fun login() {
        showSuccessToast("修改成功")
        startActivity(Intent(this@ForgetActivity, LoginActivity::class.java))
        finish()

    }

    override fun initPresenter(): ForgetPresenter {
        return ForgetPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget)


        (findViewById(R.id.title_tv) as TextView).text = "忘记密码"
        (findViewById(R.id.back_iv) as ImageView).setOnClickListener(this)
        (findViewById(R.id.submit_btn) as TextView).setOnClickListener(this)

        (findViewById(R.id.getcode_tv) as TextView).setOnClickListener(this)
    }

    override fun singleClick(v: View?) {
        when (v?.id) {

            R.id.back_iv -> {
                finish()
            }
            R.id.getcode_tv -> {
                // Only the length is checked, so any 11 characters pass.
                if ((findViewById(R.id.phone_edt) as ClearEditText).text.toString().length != 11) {
                    showWarmToast("电话号码格式不正确")
                    return
                }
                presenter.getCode((findViewById(R.id.phone_edt) as ClearEditText).text.toString())

            }

            R.id.submit_btn -> {
                // The two passwords are only compared with each other below.
                if ((findViewById(R.id.code_edt) as ClearEditText).text.toString().isEmpty()) {
                    ToastUtil.getInstance().showWarmToast("请填写验证码")
                    return
                }
                if ((findViewById(R.id.pwd_edt) as ClearEditText).text.toString() != (findViewById(R.id.pwd_again_edt) as ClearEditText).text.toString()) {
                    ToastUtil.getInstance().showWarmToast("密码不一致")
                    return
                }
                presenter.rePwd((findViewById(R.id.phone_edt) as ClearEditText).text.toString(), (findViewById(R.id.code_edt) as ClearEditText).text.toString(), (findViewById(R.id.pwd_edt) as ClearEditText).text.toString())


            }
        }
    }

    /**
     * 倒计时文字
     */
    private fun cutDown(second: Int) {
        (findViewById(R.id.getcode_tv) as TextView).isEnabled = false
        // 60 seconds becomes 60000 ms, with a tick every 1000 ms.
        timer = object : CountDownTimer(second * 1000.toLong(), 1000) {

            // Integer division truncates, so 59400 ms shows "59s".
            override fun onTick(millisUntilFinished: Long) {
                (findViewById(R.id.getcode_tv) as TextView).text = (millisUntilFinished / 1000).toString() + "s"
            }

            // Restores the label and re-enables the button for another request.
            override fun onFinish() {
                (findViewById(R.id.getcode_tv) as TextView).text = "获取验证码"
                (findViewById(R.id.getcode_tv) as TextView).isEnabled = true
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops ticks from touching views after the screen is gone. The safe call covers the case
        // where no code was ever requested.
        timer?.cancel()
    }

}

/*
 * Screen for binding a new phone number to the account. Requesting a code checks the number's
 * length and asks the presenter for a code. The getCodeApi callback then starts a 60-second
 * countdown that disables the code button. Confirm sends the number and code only when both are
 * filled in, and the resetPhone callback closes the screen. The timer field links cutDown and
 * onDestroy, which cancels any countdown still running.
 */
package com.pellalio.singlenoble.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.presenter.SettingPhonePresenter
import com.pellalio.singlenoble.utils.ToastUtil
import com.pellalio.singlenoble.view.SettingPhoneView
import kotlinx.android.synthetic.main.activity_setting_phone.*

class SettingPhoneActivity : BaseActivity<SettingPhonePresenter>(), SettingPhoneView {
    // Kept so onDestroy can cancel it; each cutDown call replaces it with a new timer.
    private var timer: CountDownTimer? = null
    // The countdown starts only when this callback runs, not on the tap itself, so the button
    // stays enabled until then.
    override fun getCodeApi() {
        cutDown(60)
    }

    override fun resetPhone() {
        finish()
    }

    override fun initPresenter(): SettingPhonePresenter = SettingPhonePresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_phone)
        title_tv.text = "换绑手机号"

        back_iv.setOnClickListener(this)
        getcode_tv.setOnClickListener(this)
        yes.setOnClickListener(this)
    }

    override fun singleClick(v: View?) {
        when (v?.id) {

            R.id.back_iv -> {
                finish()
            }
            R.id.getcode_tv -> {
                // Only the length is checked, so any 11 characters pass, digits or not.
                if (number_edt.text.toString().length == 11) {
                    presenter.getCodeApi(number_edt.text.toString())
                } else {
                    ToastUtil.getInstance().showWarmToast("请输入正确的手机号")
                }
            }
            R.id.yes -> {
                // If either field is empty the tap does nothing and shows no message.
                if (number_edt.text.toString().length > 0){
                    if (code_edt.text.toString().length > 0) {
                        presenter.resetPhone(number_edt.text.toString(), code_edt.text.toString())
                    }
                }

            }
        }
    }

    // time is in seconds: 60 becomes 60000 ms, ticking every 1000 ms.
    private fun cutDown(time: Int) {
        getcode_tv.isEnabled = false
        timer = object : CountDownTimer(
            (time * 1000 // 转换成毫秒
                    ).toLong(),
            1000
        ) {
            // 循环调用的方法，参数为剩余时间
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, e.g. 59500 ms remaining shows "59s".
                getcode_tv.text = "${millisUntilFinished / 1000}" + "s"
            }

            // 循环调用完成后执行的方法
            override fun onFinish() {
                // 设置文字
                getcode_tv.text = "获取验证码"
                // Re-enabling the button here lets the user request another code.
                getcode_tv.isEnabled = true

            }
        }
        // 调用start()方法开始执行
        timer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks from updating views after the activity is destroyed.
        timer?.cancel()
    }

}

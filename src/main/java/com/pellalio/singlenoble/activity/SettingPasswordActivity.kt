/*
 * Screen for changing the user's password. On confirm it compares the two new-password fields, and
 * only when they match does it pass the old and new password to the presenter; a mismatch shows a
 * toast instead. The resetPsw callback closes the screen. Clicks on the views registered with this
 * activity arrive in singleClick.
 */
package com.pellalio.singlenoble.activity

import android.os.Bundle
import android.view.View
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.presenter.SettingPasswordPresenter
import com.pellalio.singlenoble.utils.ToastUtil
import com.pellalio.singlenoble.view.SettingPasswordView
import kotlinx.android.synthetic.main.activity_setting_password.*

class SettingPasswordActivity : BaseActivity<SettingPasswordPresenter>(), SettingPasswordView {
    // SettingPasswordView callback; its only action is to finish the activity, which returns to
    // the previous screen.
    override fun resetPsw() {
        finish()
    }

    override fun initPresenter(): SettingPasswordPresenter = SettingPasswordPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_password)
        title_tv.text = "修改密码"

        back_iv.setOnClickListener(this)
        yes.setOnClickListener(this)
    }

    override fun singleClick(v: View?) {
        when (v?.id) {
            R.id.back_iv -> {
                finish()
            }
            R.id.yes -> {
                // Exact string comparison, so two empty fields count as matching and are still
                // sent to the presenter.
                if (newpwd_edt.text.toString() == newpwd1_edt.text.toString()){
                    presenter.resetPsw(oldpwd_edt.text.toString(), newpwd_edt.text.toString())

                } else {
                    ToastUtil.getInstance().showShortToast("两次输入的密码不一致")
                }
            }
        }
    }


}

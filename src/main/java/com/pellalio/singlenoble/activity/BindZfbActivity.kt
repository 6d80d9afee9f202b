/*
 * Lets the user enter an account and a name and hands them back to the screen that opened this
 * one. Tapping save checks that both fields are filled and passes them to BindZfbPresenter. The
 * presenter then calls bindZfb through BindZfbView, which returns the values as a result and
 * closes the screen.
 */
package com.pellalio.singlenoble.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.presenter.BindZfbPresenter
import com.pellalio.singlenoble.utils.ToastUtil
import com.pellalio.singlenoble.view.BindZfbView
import kotlinx.android.synthetic.main.activity_bind_zfb.*

class BindZfbActivity : BaseActivity<BindZfbPresenter>(), BindZfbView {
    // Reached only through the presenter's callback, not from a click. It re-reads both fields
    // instead of receiving values, so the caller gets whatever the fields hold at that moment.
    override fun bindZfb() {
        // 传递结果值给上层界面
        val resultIntent = Intent()
        resultIntent.putExtra("NEW_ZFB_FINISH", account_et.text.toString())
        resultIntent.putExtra("NEW_ZFB_NAME_FINISH", name_et.text.toString())
        // The result code is 2 rather than RESULT_OK, so the calling screen must check for 2 to
        // pick up the two extras.
        this.setResult(2, resultIntent)
        finish()
    }

    override fun initPresenter(): BindZfbPresenter = BindZfbPresenter(this)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_zfb)
        back_iv.setOnClickListener(this)
        save_tv.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        initView()
    }

    private fun initView() {
        title_tv.text = "绑定支付宝账号"
    }

    override fun singleClick(v: View?) {
        when (v?.id) {
            R.id.back_iv -> {
                finish()
            }

            R.id.save_tv -> {
                // isNotEmpty does not trim, so a field holding only spaces still passes and is
                // sent to the presenter.
                if (account_et.text.isNotEmpty() && name_et.text.isNotEmpty())
                    presenter.bindZfb(account_et.text.toString(), name_et.text.toString())
                else ToastUtil.getInstance().showShortToast("请完善信息")
            }

        }
    }

}

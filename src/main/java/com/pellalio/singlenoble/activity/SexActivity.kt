/*
 * Lets a new user pick a gender during sign-up and passes the registration data on. The choice
 * lives in sex, where 0 marks the woman image and 1 the man image, and slcSex repaints the
 * selection from it. On next, the bundle received under BUNDLE gains the sex value, and its phone,
 * code, password and invite fields go to the presenter's register. registerSuccess opens
 * RegisterDetalActivity with whatever bundle it is given.
 */
package com.pellalio.singlenoble.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.presenter.SexPresenter
import com.pellalio.singlenoble.view.SexView
import kotlinx.android.synthetic.main.activity_sex.*

class SexActivity : BaseActivity<SexPresenter>(), SexView {
    override fun registerSuccess(bundle: Bundle) {
        startActivity(Intent(this@SexActivity, RegisterDetalActivity::class.java).putExtra("bundle",bundle))
    }

    // Starts at 0, so the woman option is selected when the screen opens.
    private var sex = 0

    override fun initPresenter(): SexPresenter {
        return SexPresenter(this)
    }

    // Keys of the incoming sign-up bundle; BUNDLE is the intent extra that holds it.
    companion object {
        const val BUNDLE = "bundle"
        const val PHONE = "phone"
        const val CODE = "code"
        const val PWD = "pwd"
        const val INVITE = "invite"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sex)
        title_tv.text = "选择性别"
        slcSex()
        back_iv.setOnClickListener(this)
        wom_iv.setOnClickListener(this)
        man_iv.setOnClickListener(this)
        next_btn.setOnClickListener(this)
    }

    override fun singleClick(v: View?) {
        when (v?.id) {
            R.id.back_iv -> {
                finish()
            }
            R.id.wom_iv -> {
                sex = 0
                slcSex()
            }
            R.id.man_iv -> {
                sex = 1
                slcSex()
            }
            R.id.next_btn -> {
                var bundle = intent.getBundleExtra(BUNDLE)
                // Storing sex in the bundle lets it travel with the bundle handed to register.
                bundle.putInt("sex", sex)
                presenter.register(
                    "1", bundle.getString(PHONE), bundle.getString(PHONE),
                    bundle.getString(CODE), bundle.getString(PWD), bundle.getString(INVITE)
                    , "", "", sex,bundle
                )
            }
        }
    }

    // Clears all four views before selecting the pair that matches sex, so one image and its label
    // stay selected for 0 or 1; any other value leaves none selected.
    private fun slcSex() {
        wom_iv.isSelected = false
        man_iv.isSelected = false
        wom_dsc.isSelected = false
        man_dsc.isSelected = false
        if (sex == 0) {
            wom_iv.isSelected = true
            wom_dsc.isSelected = true
        } else if (sex == 1) {
            man_iv.isSelected = true
            man_dsc.isSelected = true
        }
    }
}

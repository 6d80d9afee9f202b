/*
 * Lets the user edit one profile field, chosen by the "type" intent extra: "nickname", "wx", "qq"
 * or "resume". initView sets the title, label, warning text, visible input and input limits for
 * that field, and shows the current value from the "value" extra as a hint only. Tapping right_tv
 * checks the typed text and passes it to the matching ModifyPresenter method. When the presenter
 * answers through user(), the returned UserBean is saved in UserConfig and the screen closes.
 * modifyType is set in initView during onCreate and read later in singleClick.
 */
package com.pellalio.singlenoble.activity

import android.os.Bundle
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.presenter.ModifyPresenter
import com.pellalio.singlenoble.utils.ToastUtil
import com.pellalio.singlenoble.view.ModifyView

/**
 * 修改信息
 */
class ModifyActivity : BaseActivity<ModifyPresenter>(), ModifyView {

    /**
     * 判断修改的具体条目
     */
    private var modifyType: String = ""

    /**
     * ModifyView callback carrying the updated user; the user is put into the cached bean before
     * updateUserInfo is called, so the saved bean holds the new values.
     */
    override fun user(userBean: UserBean) {
        UserConfig.getUserBean().user = userBean
        UserConfig.updateUserInfo(UserConfig.getUserBean())
        ToastUtil.getInstance().showShortToast("修改成功")
        finish()
    }

    override fun initPresenter(): ModifyPresenter {
        return ModifyPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify)
        initView()
        // Both views register this activity as their click listener; singleClick below switches on
        // these two ids.
        findViewById<ImageView>(R.id.back_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.right_tv).setOnClickListener(this)


    }

    /**
     * 根据不同的类型加载不同的布局和数据
     */
    private fun initView() {
        // The title bar's right text serves as the save action for every type.
        findViewById<TextView>(R.id.right_tv).text = "保存"
        findViewById<TextView>(R.id.right_tv).visibility = View.VISIBLE

        // A type matching no branch below leaves every field at its layout default, and the save
        // action then does nothing.
        modifyType = intent.getStringExtra("type")
        when (modifyType) {
            "nickname" -> {
                findViewById<TextView>(R.id.title_tv).text = "修改昵称"
                findViewById<TextView>(R.id.left_dsc).text = resources.getString(R.string.nickname)
                findViewById<LinearLayout>(R.id.simple_lly).visibility = View.VISIBLE
                findViewById<TextView>(R.id.warm_tv).text = resources.getString(R.string.nicknameWarn)
                // The old value goes into the hint, not the text, so the field starts empty;
                // saving untouched text gives length 0, which fails the 2 to 8 check in
                // singleClick.
                if (intent.getStringExtra("value") != null && intent.getStringExtra("value").isNotEmpty()) {
                    findViewById<EditText>(R.id.right_value).hint = intent.getStringExtra("value")
                } else {
                    findViewById<EditText>(R.id.right_value).hint = "请输入昵称"
                }
            }
            "wx" -> {
                findViewById<TextView>(R.id.title_tv).text = "微信号"
                findViewById<TextView>(R.id.left_dsc).text = resources.getString(R.string.wechartNum)
                findViewById<LinearLayout>(R.id.simple_lly).visibility = View.VISIBLE
                findViewById<TextView>(R.id.warm_tv).text = resources.getString(R.string.WXQQWarn)

                if (intent.getStringExtra("value") != null && intent.getStringExtra("value").isNotEmpty()) {
                    findViewById<EditText>(R.id.right_value).hint = intent.getStringExtra("value")
                } else {
                    findViewById<EditText>(R.id.right_value).hint = "请输入微信号"
                }
                // Limits typing to ASCII letters, digits, underscore and hyphen, so "a_b-1" is
                // accepted but "a.b" drops the dot; getInputType reports the visible-password
                // variation for the keyboard.
                findViewById<EditText>(R.id.right_value).keyListener = object : DigitsKeyListener() {
                    override fun getAcceptedChars(): CharArray {
                        val data = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_-"
                        return data.toCharArray()
                    }

                    override fun getInputType(): Int {
                        return InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    }
                }
            }
            "qq" -> {
                findViewById<TextView>(R.id.title_tv).text = "QQ号"
                findViewById<TextView>(R.id.left_dsc).text = resources.getString(R.string.QQNum)
                findViewById<LinearLayout>(R.id.simple_lly).visibility = View.VISIBLE
                findViewById<TextView>(R.id.warm_tv).text = resources.getString(R.string.WXQQWarn)
                // Only digits can be typed for this type.
                findViewById<EditText>(R.id.right_value).inputType = InputType.TYPE_CLASS_NUMBER
                if (intent.getStringExtra("value") != null && intent.getStringExtra("value").isNotEmpty()) {
                    findViewById<EditText>(R.id.right_value).hint = intent.getStringExtra("value")
                } else {
                    findViewById<EditText>(R.id.right_value).hint = "请输入QQ号"
                }
            }
            "resume" -> {
                findViewById<TextView>(R.id.title_tv).text = "个人简介"
                // This type uses the multi-line field instead of simple_lly, so singleClick reads
                // multi_edt for it.
                findViewById<EditText>(R.id.multi_edt).visibility = View.VISIBLE
                findViewById<TextView>(R.id.warm_tv).text = resources.getString(R.string.resumeWarn)

                if (intent.getStringExtra("value") != null && intent.getStringExtra("value").isNotEmpty()) {
                    findViewById<EditText>(R.id.multi_edt).hint = intent.getStringExtra("value")
                } else {
                    findViewById<EditText>(R.id.multi_edt).hint = "请填写个人简介"
                }

            }
        }
    }

    /**
     * back_iv closes without saving; right_tv checks the text for the current modifyType and hands
     * it to the presenter.
     */
    override fun singleClick(v: View?) {
        when (v?.id) {
            R.id.back_iv -> {
                finish()
            }
            R.id.right_tv -> {
                when (modifyType) {
                    "nickname" -> {
                        // Length must be 2 to 8 inclusive: "ab" is sent, while "a" or a
                        // nine-character name only shows the warning toast.
                        if (findViewById<EditText>(R.id.right_value).length() < 2 || findViewById<EditText>(R.id.right_value).length() > 8)
                            ToastUtil.getInstance().showShortToast(resources.getString(R.string.nicknameWarn))
                        else {
                            presenter.name(findViewById<EditText>(R.id.right_value).text.toString())
                        }
                    }
                    "resume" -> {
                        // Sent with no check, so an empty string can be sent.
                        presenter.sign(findViewById<EditText>(R.id.multi_edt).text.toString())
                    }
                    "wx" -> {
                        // Empty input is ignored here with no toast; the same applies to "qq".
                        if (findViewById<EditText>(R.id.right_value).text.isNotEmpty())
                            presenter.wx(findViewById<EditText>(R.id.right_value).text.toString())
                    }
                    "qq" -> {
                        if (findViewById<EditText>(R.id.right_value).text.isNotEmpty())
                            presenter.qq(findViewById<EditText>(R.id.right_value).text.toString())
                    }
                }
            }
        }
    }
}

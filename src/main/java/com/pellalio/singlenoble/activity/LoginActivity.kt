/*
 * Provides a login screen that switches between password login and SMS-code login. It checks the
 * phone number and code fields and then passes them to LoginPresenter. The presenter reports back
 * through getCodeSucceess, which starts a 60-second resend countdown, and through login, which
 * opens either profile completion or the main screen. The companion start methods pass a kick-out
 * flag. onParseIntent reads that flag in both onCreate and onNewIntent and shows which kind of
 * client caused the logout. The countdown timer is kept in a field so onDestroy can cancel it.
 */
package com.pellalio.singlenoble.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.pellalio.singlenoble.MyApplication
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.http.DataBean
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.presenter.LoginPresenter
import com.pellalio.singlenoble.utils.ToastUtil
import com.pellalio.singlenoble.view.LoginView
import com.pellalio.singlenoble.widget.ClearEditText
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService

class LoginActivity : BaseActivity<LoginPresenter>(), LoginView {
    /**
     * When true, the password row is shown and login_btn calls pswLogin. When false, the code row
     * is shown and login_btn calls codeLogin.
     */
    private var isPwdLogin //密码登录
            = true
    private var timer: CountDownTimer? = null


    companion object {
        const val KICK_OUT = "KICK_OUT"
        fun start(context: Context) {
            start(context, false)
        }

        fun start(context: Context, kickOut: Boolean) {
            val intent = Intent(context, LoginActivity::class.java)
            // With CLEAR_TOP and SINGLE_TOP, an existing LoginActivity on the stack has the
            // activities above it cleared and gets the intent through onNewIntent instead of being
            // recreated.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra(KICK_OUT, kickOut)
            context.startActivity(intent)
        }
    }

    protected override fun initPresenter(): LoginPresenter {
        return LoginPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        loginView()

        (findViewById<View>(R.id.back_iv) as ImageView).setOnClickListener(this)
        (findViewById<View>(R.id.login_chanal) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.register_tv) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.forget_tv) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.login_btn) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.getcode_tv) as TextView).setOnClickListener(this)

        onParseIntent();
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent has to run before onParseIntent, because onParseIntent reads getIntent and
        // would otherwise see the stale kick-out extra.
        setIntent(intent)
        onParseIntent()
    }

    override fun singleClick(v: View?) {
        when (v?.id) {
            R.id.back_iv -> finish()
            R.id.login_chanal -> {
                isPwdLogin = !isPwdLogin
                loginView()
            }
            R.id.login_btn -> {
                val size: Int = (findViewById<View>(R.id.phone_edt) as ClearEditText).text.toString().length
                // Login only requires a non-empty phone number. The stricter 11-character check
                // applies only to requesting a code.
                if (size == 0) {
                    ToastUtil.getInstance().showWarmToast("请输入电话号码")
                    return
                }

                if (isPwdLogin) {
                    presenter.pswLogin(
                        (findViewById<View>(R.id.phone_edt) as ClearEditText).text.toString(),
                        (findViewById<View>(R.id.pwd_edt) as ClearEditText).text.toString()
                    )
                } else {
                    // In code mode, an empty code stops the request before it reaches the
                    // presenter.
                    if ((findViewById<View>(R.id.code_edt) as ClearEditText).text.toString().length == 0) {
                        ToastUtil.getInstance().showWarmToast("请输入验证码")
                        return
                    }
                    presenter.codeLogin(
                        (findViewById<View>(R.id.phone_edt) as ClearEditText).text.toString(),
                        (findViewById<View>(R.id.code_edt) as ClearEditText).text.toString()
                    )
                }
            }
            R.id.forget_tv -> {
                startActivity(
                    Intent(
                        this,
                        ForgetActivity::class.java
                    )
                )

            }
            R.id.register_tv -> {
                startActivity(
                    Intent(
                        this,
                        RegisterActivity::class.java
                    )
                )
            }

            R.id.getcode_tv -> {
                // The code request needs exactly 11 characters. A 10- or 12-character number shows
                // a format warning and sends no request.
                if ((findViewById<View>(R.id.phone_edt) as ClearEditText).text.toString().length != 11) {
                    ToastUtil.getInstance().showWarmToast("电话号码格式不正确")
                    return
                }

                presenter.getCode((findViewById<View>(R.id.phone_edt) as ClearEditText).text.toString())
            }

        }
    }

    /**
     * loginView hides both rows and then shows one, so exactly one input row is visible. The
     * toggle's label names the other mode, the one it will switch to.
     */
    private fun loginView() {
        (findViewById<View>(R.id.pwd_lly) as LinearLayout).visibility = View.GONE
        (findViewById<View>(R.id.code_lly) as LinearLayout).visibility = View.GONE
        if (isPwdLogin) {
            (findViewById<View>(R.id.pwd_lly) as LinearLayout).visibility = View.VISIBLE
            (findViewById<View>(R.id.login_chanal) as TextView).text = resources.getString(R.string.loginCode)

        } else {
            (findViewById<View>(R.id.code_lly) as LinearLayout).visibility = View.VISIBLE
            (findViewById<View>(R.id.login_chanal) as TextView).text = resources.getString(R.string.loginPwd)
        }
    }

    override fun getCodeSucceess(codeBean: DataBean) {
        // The countdown starts only after the presenter reports that the code was sent, so a
        // failed request leaves the button enabled.
        cutDown(60)
    }

    override fun login(userBean: UserBean) {
        var intent: Intent? = null
        val bundle = Bundle()
        bundle.putInt("sex", userBean.gender)
        val nickname = userBean.nickname
        // An empty nickname sends the user to RegisterDetalActivity, with the gender passed as
        // "sex" inside the "bundle" extra. Any other nickname opens MainActivity.
        if (nickname.length == 0) {
            intent = Intent(
                MyApplication.getContext(),
                RegisterDetalActivity::class.java
            ).putExtra("bundle", bundle)
        } else {
            intent = Intent(
                MyApplication.getContext(),
                MainActivity::class.java
            )
            // NEW_TASK and CLEAR_TASK replace the whole task, so pressing back from MainActivity
            // cannot return to login. The profile-completion branch does not set these flags.
            intent.flags= (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        startActivity(intent)
    }

    /**
     * 解析intent，被踢出时弹出提示
     */
    private fun onParseIntent() {
        if (!intent.getBooleanExtra(KICK_OUT, false)) {
            return
        }

        val service = NIMClient.getService(AuthService::class.java)
        val type = service.kickedClientType
        // Any client type not listed below keeps this default label.
        var client: String? = "移动端"
        // 16: Web, 4: Windows, 32: REST, 64: Mac
        when (type) {
            16 -> client = "网页端"
            4 -> client = "电脑端"
            32 -> client = "服务端"
            64 -> client = "电脑端"
        }
        // The client label is substituted into the kickout_content format string. The dialog has a
        // single OK button.
        EasyAlertDialogHelper.showOneButtonDiolag(
            this@LoginActivity, getString(R.string.kickout_notify),
            String.format(getString(R.string.kickout_content), client),
            getString(R.string.ok), true, null
        )
    }

    private fun cutDown(time: Int) {
        (findViewById<View>(R.id.getcode_tv) as TextView).isEnabled = false
        // For time = 60, the total is 60000 ms with a tick every 1000 ms. Each tick shows the
        // remaining milliseconds divided by 1000, so 59500 ms displays as "59s". The button stays
        // disabled until onFinish restores its label and enables it again.
        timer = object : CountDownTimer(1000 * time * 1L, 1000L) {
            override fun onTick(l: Long) {
                (findViewById<View>(R.id.getcode_tv) as TextView).text = "" + l / 1000 + "s"

            }

            override fun onFinish() {
                (findViewById<View>(R.id.getcode_tv) as TextView).text = "获取验证码"
                (findViewById<View>(R.id.getcode_tv) as TextView).isEnabled = true
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops later ticks from writing to the views of a destroyed
        // activity.
        timer?.cancel()
    }

}

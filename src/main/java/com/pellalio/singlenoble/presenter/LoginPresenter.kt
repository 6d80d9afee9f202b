/*
 * Handles phone login: it requests SMS codes, logs in against the app server by password or by
 * code, then logs into the NetEase IM SDK with the credentials the server returned. Both login
 * paths end in imLogin. The request token, user info and cached account are saved only after the
 * IM login succeeds, so if IM login fails nothing is stored even though the server login worked.
 * After saving, it applies notification settings and finally calls view.login.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.DemoCache
import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataBean
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.im.config.preference.UserPreferences
import com.pellalio.singlenoble.modol.OauthBean
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.utils.ToastUtil
import com.pellalio.singlenoble.view.LoginView
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.StatusBarNotificationConfig
import com.netease.nimlib.sdk.auth.LoginInfo

class LoginPresenter(view: LoginView) : BasePresenter<LoginView>(view) {
    //获取短信验证码
    fun getCode(mobile: String) {
        // Unlike the login calls, this callback gets no view context, and a null response is
        // dropped so the view receives only a non-null DataBean.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.getCodeApi(mobile), object : DataCallback<DataBean>() {
            override fun onSuccess(response: DataBean?) {
                response?.let {
                    view.getCodeSucceess(response)
                }

            }
        })
    }

    //账号密码登录
    fun pswLogin(phoneNum: String, psw: String) {
        // Success does not finish the login; it only yields the credentials that imLogin needs.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.longinApi(phoneNum, psw), object : DataCallback<OauthBean>(view.viewContext) {
            override
            fun onSuccess(response: OauthBean) {
                imLogin(response);
            }
        })
    }

    //验证码登录
    fun codeLogin(phoneNum: String, code: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.codeLonginApi(1, phoneNum, phoneNum, code), object : DataCallback<OauthBean>(view.viewContext) {
            override
            fun onSuccess(response: OauthBean) {
                imLogin(response);
            }
        })
    }

    private fun imLogin(response: OauthBean) {
        // The IM account is the user id and the IM password is the wy token; the app server's own
        // token is stored separately, below.
        NimUIKit.login(LoginInfo(response.user.id, response.wy.token), object : RequestCallback<LoginInfo> {
            override fun onSuccess(param: LoginInfo) {
                // These writes come before initNotificationConfig and view.login, so the view
                // already sees a logged-in UserConfig when it is called.
                UserConfig.setRequestToken(response.token)
                UserConfig.updateUserInfo(response)
                DemoCache.setAccount(response.user.id)
                initNotificationConfig()
                login(response.user)
            }

            override fun onFailed(code: Int) {
                // Codes 302 and 404 are shown as a wrong account or password, and any other code
                // is shown with its number, for example "登录失败: 408".
                if (code == 302 || code == 404) {
                    ToastUtil.getInstance().showWarmToast("帐号或密码错误")
                } else {
                    ToastUtil.getInstance().showWarmToast("登录失败: " + code)
                }
            }

            override fun onException(exception: Throwable) {
                // An exception is shown only as invalid input, and no session state is saved.
                ToastUtil.getInstance().showWarmToast("无效输入")
            }
        })
    }

    private fun initNotificationConfig() {
        // 初始化消息提醒配置
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle())

        // 状态栏通知配置
        var statusBarNotificationConfig: StatusBarNotificationConfig? = UserPreferences.getStatusConfig()

        // When there is no stored status-bar config, the DemoCache default is used and saved, so
        // later logins read it from preferences.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig()
            UserPreferences.setStatusConfig(statusBarNotificationConfig)
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig)
    }

    private fun login(userBean: UserBean) {
        view.login(userBean)
    }
}

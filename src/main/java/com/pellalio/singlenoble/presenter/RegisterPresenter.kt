/*
 * Sends the two requests behind the register screen: one asks for a verification code for a mobile
 * number, and one creates the account. Each result is handed to the view only when the response is
 * non-null. After registration the token and the user info are saved locally before the view is
 * told that it succeeded.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataBean
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.OauthBean
import com.pellalio.singlenoble.view.RegisterView

/**
 * 注册页面的P层
 */
class RegisterPresenter(view: RegisterView) : BasePresenter<RegisterView>(view) {

    fun getCode(mobile:String) {
        // The second argument is always 0 here, and a null response makes no view call.
        RxJavaHelper.getInstance().toSubscribe(
            RetrofitHelper.getInstance().apiHelper.getCodeApi2(mobile, 0),
            object : DataCallback<DataBean>() {
                override fun onSuccess(response: DataBean?) {
                    response?.let {
                        view.getCodeSucceess(it)
                    }
                }
            })
    }

    fun register(
        type: String, external_uid: String, external_name: String, token: String,
        password: String, referee: String, other: String, avatar:String, gender: Int
    ) {
        RxJavaHelper.getInstance().toSubscribe(
            RetrofitHelper.getInstance().apiHelper.registerApi(
                type, external_uid, external_name, token,
                password, referee, other, avatar, gender
            ), object : DataCallback<OauthBean>(view.viewContext) {
                override fun onSuccess(response: OauthBean?) {
                    response?.let {
                        // The token and the user info are saved before registerSuccess runs, so
                        // whatever the view does next already finds both stored.
                        UserConfig.setRequestToken(it.token)
                        UserConfig.updateUserInfo(it)
                        view.registerSuccess()
                    }
                }
            })
    }
}

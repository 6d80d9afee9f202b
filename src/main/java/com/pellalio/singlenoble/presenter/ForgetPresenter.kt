/*
 * Runs the forgotten-password flow. getCode requests a code for a mobile number, and rePwd submits
 * the number, code and new password. Both calls hand the view context to DataCallback.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataBean
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.modol.OauthBean
import com.pellalio.singlenoble.view.ForgetView

class ForgetPresenter(view: ForgetView) : BasePresenter<ForgetView>(view) {

    fun getCode(mobile: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.getCodeApi(mobile), object : DataCallback<DataBean>(view.getViewContext()) {
            // The response is nullable here, and getCodeSucceess is only called when it is not
            // null.
            override fun onSuccess(response: DataBean?) {
                response?.run {
                    view.getCodeSucceess(this)
                }
            }
        })
    }

    fun rePwd(mobile: String, code: String, password: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.rePwdApi(mobile, code, password, 1), object : DataCallback<OauthBean>(view.getViewContext()) {
            // The returned OauthBean is ignored, and any success sends the view to login.
            override fun onSuccess(response: OauthBean?) {
                view.login()
            }
        })
    }
}

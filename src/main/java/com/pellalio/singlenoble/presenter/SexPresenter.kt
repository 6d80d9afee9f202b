/*
 * Registers a new account with the chosen gender, then signs it into the NetEase IM kit before
 * moving on. On a non-null OauthBean the request token and user info are saved first. The IM login
 * then uses the user id and the response's wy token, and the caller's Bundle is handed to the view
 * once that login finishes.
 */
package com.pellalio.singlenoble.presenter

import android.os.Bundle
import com.pellalio.singlenoble.DemoCache
import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.OauthBean
import com.pellalio.singlenoble.view.SexView
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.auth.LoginInfo

class SexPresenter(view: SexView) : BasePresenter<SexView>(view){

    fun register(type: String, external_uid: String?, external_name: String?, token: String?, password: String?, referee: String?, other: String, avatar: String, gender: Int, bundle: Bundle) {
        // The nullable arguments are forwarded unchanged, so whether they may be null is left to
        // registerApi.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance()
                .getApiHelper().registerApi(type, external_uid, external_name, token, password, referee, other, avatar, gender), object : DataCallback<OauthBean>(view.getViewContext()) {
            override fun onSuccess(response: OauthBean?) {
                if (response != null) {
                    // Token and user info are saved before the IM login starts, so they are in
                    // place whether or not that login succeeds.
                    UserConfig.setRequestToken(response.getToken());
                    UserConfig.updateUserInfo(response);
                    // The new account logs in to the IM as at a login; a failed IM login is retried at the next
                    // start, as the saved account's is, so the view is notified either way.
                    NimUIKit.login(LoginInfo(response.user.id, response.wy.token), object : RequestCallbackWrapper<LoginInfo>() {
                        override fun onResult(code: Int, result: LoginInfo?, exception: Throwable?) {
                            // Runs for any result code or exception, so DemoCache holds the new id
                            // even when the IM login failed.
                            DemoCache.setAccount(response.user.id)
                            view.registerSuccess(bundle);
                        }
                    })

                }

            }
        });
    }

}

/*
 * Sends the old and new password to the server's reset call. Only when DataCallback reports
 * success does it tell the view through resetPsw; on failure the view gets no call from here.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BaseBean
import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.view.SettingPasswordView

class SettingPasswordPresenter(view: SettingPasswordView) : BasePresenter<SettingPasswordView>(view){

    internal fun resetPsw(oldPsw: String, newPsw: String) {
        // The request is built and subscribed at once and nothing is kept, so calling this twice
        // sends two requests.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance()
                .getApiHelper().resetPsw(0, oldPsw, newPsw), object : DataCallback<BaseBean>(view.getViewContext()) {
            override fun onSuccess(response: BaseBean) {
                view.resetPsw();
            }
        });
    }

}

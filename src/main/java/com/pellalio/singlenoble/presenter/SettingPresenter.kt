/*
 * Logs the user out on the server. Once that call succeeds, it wipes the locally stored session
 * and lets the view leave.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BaseBean
import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.view.SettingView

class SettingPresenter(view: SettingView) : BasePresenter<SettingView>(view) {

    fun logout() {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.logoutApi(),
                object : DataCallback<BaseBean>(view.viewContext) {
                    override fun onSuccess(response: BaseBean?) {
                        // Local session state is cleared only after the server accepts the logout,
                        // and before view.logout. If the call fails, the token and cached user
                        // stay and the view is not notified.
                        UserConfig.setRequestToken("");
                        UserConfig.updateUserInfo(null);
                        view.logout();
                    }
                })
    }

}

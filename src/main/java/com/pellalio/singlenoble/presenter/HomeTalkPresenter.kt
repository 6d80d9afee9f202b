/*
 * Calls closeYomai on the server. On success it stores the returned user in the UserConfig bean
 * before telling the view.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.view.HomeTalkView

class HomeTalkPresenter(view:HomeTalkView):BasePresenter<HomeTalkView>(view) {

    fun closeYomai() {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.closeYomai() ,object :DataCallback<UserBean>(view.getViewContext()) {
            override fun onSuccess(response: UserBean) {
                // The cached bean gets the new user before it is passed to updateUserInfo, and the
                // view is notified only after both steps.
                UserConfig.getUserBean().user = response
                UserConfig.updateUserInfo(UserConfig.getUserBean())
                view.closeYomaiSuccess()
            }
        })
    }

}

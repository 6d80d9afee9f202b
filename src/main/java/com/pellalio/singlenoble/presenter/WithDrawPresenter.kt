/*
 * Serves a withdrawal screen with three separate requests: loading the account list, submitting a
 * withdrawal and refreshing the stored user. Each request tells the view only on success, and it
 * adds no error handling of its own.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BaseBean
import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.modol.ZfbListBean
import com.pellalio.singlenoble.view.WithDrawView

class WithDrawPresenter(view: WithDrawView) : BasePresenter<WithDrawView>(view) {

    fun getZfbAccount() {
        // Asks for page 0 with a size of 99999, so the whole list comes back in one response.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.getZfbList(0, 99999), object : DataCallback<ZfbListBean>() {
            override fun onSuccess(response: ZfbListBean) {
                view.getZfbAccount(response)
            }
        })
    }

    fun withdraw(amount: String, zfb: String, name: String) {
        // The amount and account strings go to the server exactly as given, without any checks
        // here.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.withDraw(amount, zfb, name), object : DataCallback<BaseBean>() {
            override fun onSuccess(response: BaseBean) {
                view.withdraw()
            }
        })
    }

    fun updateUserInfo() {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.userInfo, object : DataCallback<UserBean>() {
            override fun onSuccess(response: UserBean) {
                val userBean = UserConfig.getUserBean()
                // Replaces only the user inside the stored bean, then saves it, so the rest of the
                // stored bean stays as it was.
                userBean.user = response
                UserConfig.updateUserInfo(UserConfig.getUserBean())
                // Called after saving, so the view sees the refreshed user when it reads
                // UserConfig.
                view.updateUserInfo()
            }
        })
    }
}

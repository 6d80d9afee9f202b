/*
 * Runs the main screen's background server calls: a location heartbeat, a recover call, a refresh
 * of the cached user, and an update check. Each call goes through RxJavaHelper.toSubscribe with a
 * DataCallback built without a view context. heartBeat and recover ignore their responses.
 * updateUserInfo writes the fresh user into UserConfig before notifying the view, and checkUpdate
 * passes the UpdateBean straight to view.updateApk.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BaseBean
import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.base.Constants
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.UpdateBean
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.view.MainView

class MainPresenter(view: MainView) : BasePresenter<MainView>(view) {

    fun heartBeat() {
        // Logged-out users send no heartbeat. When Constants.aMapLocation is null, the safe calls
        // send null for latitude, longitude and city.
        if (!UserConfig.isLogined()) return
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.heartBeat(Constants.aMapLocation?.latitude, Constants.aMapLocation?.longitude, Constants.aMapLocation?.city), object : DataCallback<BaseBean>() {
            // This empty override means a failed heartbeat gives no feedback.
            override fun onError(e: Throwable) {

            }

            override fun onSuccess(response: BaseBean) {

            }

        });
    }

    fun recover() {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.recover(), object : DataCallback<BaseBean>() {

            override fun onSuccess(response: BaseBean) {
            }
        });
    }

    fun updateUserInfo() {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.userInfo, object : DataCallback<UserBean>() {
            override fun onSuccess(response: UserBean) {
                // Only the user field of the stored bean is replaced; the bean is then saved
                // whole, so its other fields are kept.
                val userBean = UserConfig.getUserBean()
                userBean.user = response
                UserConfig.updateUserInfo(UserConfig.getUserBean())
                // The refresh indicator is closed both here and in onErrors, after the parent's
                // error handling.
                view.closeSwipeRefreshView()
                view.updateUserInfo();
            }

            override fun onErrors(e: String?) {
                super.onErrors(e);
                view.closeSwipeRefreshView()
            }
        });
    }

    fun checkUpdate() {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.checkUpdate(), object : DataCallback<UpdateBean>() {
            override fun onSuccess(response: UpdateBean) {
                view.updateApk(response)
            }
        })
    }

}

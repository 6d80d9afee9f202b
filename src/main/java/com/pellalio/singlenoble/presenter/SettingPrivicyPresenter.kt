/*
 * Sends one privacy switch at a time to the server: data, account and position visibility, plus
 * the photo-pay setting. Each method posts a single Int and, on success, hands the returned
 * UserBean to the view's user method, so the screen redraws from what the server saved rather than
 * from what was sent. All four share that one success path, so the view cannot tell which switch
 * produced a given update.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.view.SettingPrivicyView

class SettingPrivicyPresenter(view: SettingPrivicyView) : BasePresenter<SettingPrivicyView>(view){

    fun updateDataHidden(dataHidden: Int) {
        // The flag is passed as is; the presenter does no range check, so any Int reaches the API.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().updateDataHidden(dataHidden), object : DataCallback<UserBean>(view.getViewContext()) {
            override fun onSuccess(response: UserBean) {
                view.user(response);
            }
        });
    }

    fun updateAccountHidden(accountHidden: Int) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().updateAccountHidden(accountHidden), object : DataCallback<UserBean>(view.getViewContext()) {
            override fun onSuccess(response: UserBean) {
                view.user(response);
            }
        });
    }

    fun updatePositionHidden(positionHidden: Int) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().updatePositionHidden(positionHidden), object : DataCallback<UserBean>(view.getViewContext()) {
            override fun onSuccess(response: UserBean) {
                view.user(response);
            }
        });
    }

    fun updatePhotoPay(album: Int) {
        // The value named album is sent to updatePhotoPay and follows the same UserBean path as
        // the hidden flags.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().updatePhotoPay(album), object : DataCallback<UserBean>(view.getViewContext()) {
            override fun onSuccess(response: UserBean) {
                view.user(response);
            }
        });
    }

}

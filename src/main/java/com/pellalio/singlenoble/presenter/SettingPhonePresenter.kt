/*
 * Drives the phone-change screen in two steps: getCodeApi asks the server for a code for a number,
 * then resetPhone submits that number with the code. Each request is subscribed once through
 * RxJavaHelper, and the view hears back only on success.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BaseBean
import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataBean
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.view.SettingPhoneView

class SettingPhonePresenter(view: SettingPhoneView) : BasePresenter<SettingPhoneView>(view){

    internal fun resetPhone(mobile: String, code: String) {
        // Unlike getCodeApi, this callback is built without the view's context, and its response
        // type is nullable.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().resetPhone(1, mobile, mobile, code), object : DataCallback<BaseBean>() {
            override fun onSuccess(response: BaseBean?) {
                // A null body counts as no success, so the view is not told.
                if (response != null) {
                    view.resetPhone();
                }
            }
        });
    }

    internal fun getCodeApi(mobile: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().getCodeApi(mobile),
                object : DataCallback<DataBean>(view.getViewContext()) {
            override fun onSuccess(response: DataBean) {
                view.getCodeApi();
            }
        });
    }


}

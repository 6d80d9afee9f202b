/*
 * Sends the user's text to the customer service endpoint and passes the reply list to the
 * CustomerServiceView. The view's context is given to DataCallback.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.modol.CustomerServiceReplyListBean
import com.pellalio.singlenoble.view.CustomerServiceView

class CustomerServicePresenter(view: CustomerServiceView) : BasePresenter<CustomerServiceView>(view) {
    /**
     * 获取客服回复
     */
    fun getCustomerService(text: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().getCustomerService(text)
                , object : DataCallback<CustomerServiceReplyListBean>(view.viewContext) {
            override fun onSuccess(response: CustomerServiceReplyListBean) {
                // The captured text is passed along with the reply list, so the view gets the
                // question and its answer in one call.
                view.showData(text, response)
            }
        })
    }
}

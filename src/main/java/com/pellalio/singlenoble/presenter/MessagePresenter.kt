/*
 * Fetches the user's message summary once, with no paging, and passes the returned
 * MessageWrapperBean to MessageView.showReadStatus; only success is handled here, and failures are
 * left to DataCallback.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.modol.MessageWrapperBean
import com.pellalio.singlenoble.view.MessageView

class MessagePresenter(view: MessageView) : BasePresenter<MessageView>(view) {
    fun getMessage() {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.getMessage(), object : DataCallback<MessageWrapperBean>(view.getViewContext()) {
            override fun onSuccess(response: MessageWrapperBean) {
                view.showReadStatus(response)
            }
        })
    }
}

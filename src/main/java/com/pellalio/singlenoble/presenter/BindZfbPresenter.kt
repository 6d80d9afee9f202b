package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BaseBean
import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.view.BindZfbView

class BindZfbPresenter(view: BindZfbView) : BasePresenter<BindZfbView>(view) {
    /**
     * 绑定支付宝
     */
    fun bindZfb(zfb: String, name: String) {
        // No context is passed to this callback. A failure leaves the view unchanged and is shown
        // by the base error handling.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper()
                .addZfb(zfb, name), object : DataCallback<BaseBean>() {
            override fun onSuccess(response: BaseBean) {
                view.bindZfb()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }
}

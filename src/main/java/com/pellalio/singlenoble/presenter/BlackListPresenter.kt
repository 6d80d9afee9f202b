package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BaseBean
import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.modol.BlackListBean
import com.pellalio.singlenoble.view.BlackListView

class BlackListPresenter(view: BlackListView) : BasePresenter<BlackListView>(view) {
    /**
     * 获取黑名单列表
     */
    fun getBlackList(page: Int, number: Int) {
        // page and number go straight to the server. The caller keeps the paging state.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper()
                .getBlackList(page, number), object : DataCallback<BlackListBean>() {
            override fun onSuccess(response: BlackListBean) {
                view.getBlackList(response)
            }

            // A failed load does not reach the view; the base error handling shows it.
            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }

    fun cancelBlack(id: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper()
                .cancelBlack(id), object : DataCallback<BaseBean>() {
            override fun onSuccess(response: BaseBean) {
                view.cancelBlack()
            }

            // A failed removal leaves the view unchanged and is shown by the base error handling.
            // cancelBlack() runs only on success.
            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }
}

package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.modol.WalletRecordBean
import com.pellalio.singlenoble.view.WalletListView

class WalletListPresenter(view: WalletListView) : BasePresenter<WalletListView>(view) {

    fun getRecordList(page: Int, number: Int) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.getWalletRecord(page, number), object : DataCallback<WalletRecordBean>() {
            override fun onSuccess(response: WalletRecordBean) {
                view.recordList(response)
            }

            // A failed page never reaches the view and recordList is not called; the base error
            // handling shows the failure.
            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }
}

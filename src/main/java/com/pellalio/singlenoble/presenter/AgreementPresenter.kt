/*
 * Fetches the protocol text from the API and hands it to the AgreementView. The presenter keeps no
 * state and only calls the view on success.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.modol.AgreementBean
import com.pellalio.singlenoble.view.AgreementView

class AgreementPresenter(view: AgreementView) : BasePresenter<AgreementView>(view) {
    /**
     * 获取协议
     */
    fun getAgreement() {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper()
                .getProtocol(0, 0), object : DataCallback<AgreementBean>(view.viewContext) {
            override fun onSuccess(response: AgreementBean) {
                view.showData(response)
            }
        })
    }
}

/*
 * Sends delete, burn and price-setting requests for one photo id to the server and passes each
 * reply to the view. Each method builds a Retrofit call through the shared apiHelper, subscribes
 * to it through RxJavaHelper, and handles the result with a DataCallback tied to the view's
 * context. Only onSuccess is overridden, so errors are left to DataCallback's own handling.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.modol.PhotoListBean
import com.pellalio.singlenoble.view.PhotoSettingView

class PhotoSettingPresenter constructor(view: PhotoSettingView): BasePresenter<PhotoSettingView>(view) {

    internal fun delePhoto(id: String) {
        RxJavaHelper.getInstance().toSubscribe(
                RetrofitHelper.getInstance().apiHelper.deletePhoto(id),
                object : DataCallback<PhotoListBean>(view.viewContext) {
                    override fun onSuccess(response: PhotoListBean) {
                        view.deletePhoto(response)
                    }
                })
    }

    internal fun burnPhoto(id: String, burn: Int) {
        RxJavaHelper.getInstance().toSubscribe(
                RetrofitHelper.getInstance().apiHelper.burnPhoto(id, burn),
                object : DataCallback<PhotoListBean>(view.viewContext) {
                    override fun onSuccess(response: PhotoListBean) {
                        view.burnPhoto(response)
                    }
                })
    }

    /**
     * amount goes to setPhotoMoney as a string, unchanged. The returned PhotoListBean goes to the
     * same view.burnPhoto handler that burnPhoto uses, so the view handles both replies in one
     * place.
     */
    internal fun buyPhoto(id: String, amount: String) {
        RxJavaHelper.getInstance().toSubscribe(
                RetrofitHelper.getInstance().apiHelper.setPhotoMoney(id, amount),
                object : DataCallback<PhotoListBean>(view.viewContext) {
                    override fun onSuccess(response: PhotoListBean) {
                        view.burnPhoto(response)
                    }
                })


    }
}

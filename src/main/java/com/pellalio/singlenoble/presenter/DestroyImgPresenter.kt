/*
 * Asks the server to burn the item with the given id and tells the DestroyImgView once that
 * succeeds.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BaseBean
import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.view.DestroyImgView

class DestroyImgPresenter(view: DestroyImgView) : BasePresenter<DestroyImgView>(view) {
    fun burn(id: Int) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper()
                .burn(id), object : DataCallback<BaseBean>(){
            override fun onSuccess(response: BaseBean) {
                view.burn()
            }

            // This override is empty and skips super.onError, so a failed burn reaches neither the
            // view nor the base error handling.
            override fun onError(e: Throwable) {
            }
        })
    }
}

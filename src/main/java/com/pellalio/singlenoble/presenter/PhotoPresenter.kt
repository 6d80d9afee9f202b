/*
 * Sends photo album changes to the server: adding a photo, deleting one by id, and setting the
 * burn value on one. Each call passes the view context to DataCallback and, on success, hands the
 * returned PhotoListBean to PhotoView.photo. The view thus redraws from the list the server sends
 * back rather than patching its own.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.modol.PhotoListBean
import com.pellalio.singlenoble.view.PhotoView

class PhotoPresenter(view: PhotoView):BasePresenter<PhotoView>(view){

    internal fun addPhoto(photo:String){
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.addPhoto(photo),object:DataCallback<PhotoListBean>(view.getViewContext()){
            override fun onSuccess(response: PhotoListBean) {
                view.photo(response)
            }
        })
    }

    internal fun delePhoto(id:String){
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.deletePhoto(id),object:DataCallback<PhotoListBean>(view.getViewContext()){
            override fun onSuccess(response: PhotoListBean) {
                view.photo(response)
            }
        })
    }

    /**
     * burn is forwarded unchanged together with the photo id.
     */
    internal fun burnPhoto(id:String,burn:Int){
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.burnPhoto(id,burn),object:DataCallback<PhotoListBean>(view.getViewContext()){
            override fun onSuccess(response: PhotoListBean) {
                view.photo(response)
            }
        })
    }
}

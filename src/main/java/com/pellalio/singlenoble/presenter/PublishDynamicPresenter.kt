/*
 * Publishes a dynamic post, with or without pictures. For pictures, uploadFile resolves each
 * selected LocalMedia to a file path through the hosting activity and uploads them all, updating
 * the activity's progress display as it goes. It hands the returned image strings to
 * publishDynamic only when every upload succeeds; otherwise it shows a warning and publishes
 * nothing. Both publishDynamic overloads attach the latitude, longitude and city from the shared
 * Constants.aMapLocation, and each of these is sent as null when no location is stored.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.activity.PublishDynamicActivity
import com.pellalio.singlenoble.base.BaseBean
import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.base.Constants
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.utils.QiniuUploadUtil
import com.pellalio.singlenoble.utils.ToastUtil
import com.pellalio.singlenoble.view.PublishDynamicView
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

class PublishDynamicPresenter(view: PublishDynamicView) : BasePresenter<PublishDynamicView>(view) {

    fun uploadFile(content: String, selectList: ArrayList<LocalMedia>) {
        val files = ArrayList<File>()
        // The cast assumes the view's context is a PublishDynamicActivity, and any other context
        // throws ClassCastException here and in the callbacks below.
        selectList.mapTo(files) { File((view.getViewContext() as PublishDynamicActivity).getPicPath(it)) }
        QiniuUploadUtil.getInstance().upload(3, files, object : QiniuUploadUtil.UploadCallBack {
            override fun progressCallBack(progress: Int, allCurrent: Int, allTotal: Int) {
                (view.getViewContext() as PublishDynamicActivity).updateUploading(allCurrent, progress)
            }

            override fun uploadComplete(isAllSuc: Boolean, imgs: MutableList<String>) {
                (view.getViewContext() as PublishDynamicActivity).dismissLoading()
                // Publishing needs every file to have uploaded, so one failed picture blocks the
                // whole post.
                if (isAllSuc) {
                    publishDynamic(content, imgs)
                } else {
                    ToastUtil.getInstance().showWarmToast("上传图片失败了")
                }
            }

        })
    }

    fun publishDynamic(content: String, imgs: MutableList<String>) {
        // Image strings are joined with "||" and no prefix or suffix, so ["a", "b"] becomes "a||b"
        // and a single image is sent unchanged.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.publishDynamic(
                imgs.joinToString("||", "", ""), content, Constants.aMapLocation?.latitude,
                Constants.aMapLocation?.longitude, Constants.aMapLocation?.city),
                object : DataCallback<BaseBean>(view.getViewContext()) {

                    override fun onSuccess(response: BaseBean) {
                        view.publishSuccess()
                    }

                })
    }

    /**
     * This text-only variant sends null in place of the joined image string and otherwise builds
     * the same request.
     */
    fun publishDynamic(content: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.publishDynamic(
                null, content, Constants.aMapLocation?.latitude,
                Constants.aMapLocation?.longitude, Constants.aMapLocation?.city),
                object : DataCallback<BaseBean>(view.getViewContext()) {
                    override fun onSuccess(response: BaseBean) {
                        view.publishSuccess()
                    }

                })
    }

}

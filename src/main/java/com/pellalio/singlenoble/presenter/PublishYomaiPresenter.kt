/*
 * Uploads a recorded voice clip and publishes it. uploadFile shows the activity's upload dialog,
 * uploads the single file, mirrors its progress and closes the dialog when it finishes. The first
 * returned string goes to the view through completeUpload, and publishYomai later takes it as
 * sound. When publishing succeeds, the server's returned user is written into the cached user data
 * in UserConfig before the view is told.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.activity.PublishYomaiActivity
import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.utils.QiniuUploadUtil
import com.pellalio.singlenoble.view.PublishYomaiView
import java.io.File

class PublishYomaiPresenter(view: PublishYomaiView) : BasePresenter<PublishYomaiView>(view) {

    fun uploadFile(filePath: String) {
        (view.getViewContext() as PublishYomaiActivity).showUploading()
        val files = ArrayList<File>()
        files.add(File(filePath))
        QiniuUploadUtil.getInstance().upload(4, files, object : QiniuUploadUtil.UploadCallBack {
            override fun progressCallBack(progress: Int, current: Int, total: Int) {
                (view.getViewContext() as PublishYomaiActivity).updateUploading(current, progress)
            }

            override fun uploadComplete(isAllSuc: Boolean, imgs: MutableList<String>) {
                (view.getViewContext() as PublishYomaiActivity).dismissLoading()
                // Success is judged by whether any result came back rather than by isAllSuc; with
                // one file, a non-empty list means that file uploaded.
                if (imgs.isEmpty()) {
                    view.showWarmToast("上传录音失败")
                } else {
                    view.completeUpload(imgs[0])
                }
            }

        })
    }

    fun publishYomai(content: String, sound: String, time: Int, gender_hidden: Boolean, price: String) {
        // gender_hidden is sent as 1 when true and 0 when false.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.publishYomai(content, sound, time, if (gender_hidden) 1 else 0, price), object : DataCallback<UserBean>(view.getViewContext()) {
            override fun onSuccess(response: UserBean) {
                // The returned user is written into the cached bean and UserConfig is asked to
                // update from its bean, all before publishSuccess, so the view sees the new data.
                val userbean = UserConfig.getUserBean()
                userbean.user = response
                UserConfig.updateUserInfo(UserConfig.getUserBean())
                view.publishSuccess()
            }

        })
    }

}

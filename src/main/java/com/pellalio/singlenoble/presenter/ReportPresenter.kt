/*
 * Files a report against one of three targets, chosen by type: 0 for dating info, 1 for a post, 2
 * for a user. uploadFile is the entry point when images may be attached. It uploads them first
 * through QiniuUploadUtil, showing progress on the screen, and then calls report with the uploaded
 * image strings joined by "||". The view's context must be a ReportActivity, because the code
 * casts to it for paths, progress and the loading state.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.activity.ReportActivity
import com.pellalio.singlenoble.base.BaseBean
import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.utils.QiniuUploadUtil
import com.pellalio.singlenoble.utils.ToastUtil
import com.pellalio.singlenoble.view.ReportView
import com.luck.picture.lib.entity.LocalMedia

import java.io.File

/**
 * 举报的P层
 * // 举报类型：0 约会信息 1 动态 2 用户
 */
class ReportPresenter(view: ReportView) : BasePresenter<ReportView>(view){

    fun uploadFile(type:Int,id: String,reportType:Int,selectList:ArrayList<LocalMedia>){
        // With no images the upload is skipped, and the report goes out with an empty image
        // string.
        if (selectList.isEmpty()){
            report(type,id, reportType, "")
        }else{
            // Each selected media item becomes a File at the path that ReportActivity resolves for
            // it.
            QiniuUploadUtil.getInstance().upload(6,selectList.map { media->
                File((view.viewContext as ReportActivity).getPicPath(media))
            },object :QiniuUploadUtil.UploadCallBack{
                // Progress is passed to the activity by item position, so each image's own
                // progress can be shown.
                override fun progressCallBack(progress: Int, position: Int, count: Int) {
                    (view.viewContext as ReportActivity).updateUploading(position,progress)
                }

                // The loading state is cleared whether the upload succeeded or failed.
                override fun uploadComplete(success: Boolean, imgs: MutableList<String>) {
                    (view.viewContext as ReportActivity).dismissLoading()
                    if (success){
                        // For example, ["u1","u2"] is sent as "u1||u2".
                        report(type,id, reportType, imgs.joinToString("||"))
                    }else{
                        // On a failed upload no report request is made, and only a warning toast
                        // is shown.
                        ToastUtil.getInstance().showWarmToast("上传图片失败了")
                    }
                }
            })
        }
    }

    fun report(type:Int,id:String, reportType: Int, img: String){
        // A type outside 0 to 2 matches no branch, so nothing is sent and reportSuccess never
        // runs.
        when(type){
            // 约会信息
            0->{
                RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.reportAppointment(id,reportType,img),object :DataCallback<BaseBean>(view.viewContext){
                    override fun onSuccess(response: BaseBean) {
                        view.reportSuccess()
                    }
                })
            }
            // 动态
            1->{
                RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.reportDynamic(id,reportType,img),object :DataCallback<BaseBean>(view.viewContext){
                    override fun onSuccess(response: BaseBean) {
                        view.reportSuccess()
                    }
                })
            }
            //用户
            2->{
                RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.reportUser(id, reportType, img),object :DataCallback<BaseBean>(view.viewContext){
                    override fun onSuccess(response: BaseBean) {
                        view.reportSuccess()
                    }
                })
            }
        }
    }
}

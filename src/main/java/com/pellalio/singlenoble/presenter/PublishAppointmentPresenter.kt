/*
 * Uploads chosen pictures to Qiniu storage and publishes a date post in one of eight numbered
 * categories through one shared publishDate endpoint. uploadFile reports progress and its result
 * to the activity and the view. Each publish method fixes its category number and fills only the
 * positional slots that its category uses. Every successful publish ends in view.publishSuccess,
 * and errors are left to DataCallback.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.activity.PublishAppointmentActivity
import com.pellalio.singlenoble.base.BaseBean
import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.utils.QiniuUploadUtil
import com.pellalio.singlenoble.utils.ToastUtil
import com.pellalio.singlenoble.view.PublishAppointmentView
import com.luck.picture.lib.entity.LocalMedia

import java.io.File

// publishDate takes the date category first, then the fields of every category; fields that don't apply are null.
class PublishAppointmentPresenter constructor(view: PublishAppointmentView): BasePresenter<PublishAppointmentView>(view) {

    /**
     * view.viewContext must be a PublishAppointmentActivity, or each cast here throws a
     * ClassCastException. Each LocalMedia becomes a File through the activity's getPicPath, in
     * list order.
     */
    fun uploadFile(selectList: ArrayList<LocalMedia>) {
        QiniuUploadUtil.getInstance().upload(5, selectList.map { File((view.viewContext as PublishAppointmentActivity).getPicPath(it)) }, object : QiniuUploadUtil.UploadCallBack {
            // Only current and percent are passed on to the activity; total is not used.
            override fun progressCallBack(percent: Int, current: Int, total: Int) {
                (view.viewContext as PublishAppointmentActivity).updateUploading(current, percent)
            }
            // The loading indicator is dismissed before the branch, so it closes whether the
            // upload succeeds or fails.
            override fun uploadComplete(isSuccess: Boolean, result: List<String>) {
                (view.viewContext as PublishAppointmentActivity).dismissLoading()
                if (isSuccess) {
                    // The results become one string: for example, results ["a", "b"] become
                    // "a||b".
                    view.uploadSuccess(result.joinToString("||"))
                } else {
                    // On failure only a warning toast is shown, and view.uploadSuccess is not
                    // called.
                    ToastUtil.getInstance().showWarmToast("上传图片失败了")
                }
            }
        })
    }

    /**
     * The type parameter is not used, and the category is fixed at 1. eat fills the second slot.
     * The slots after image are null. In the call, location comes before time, the reverse of this
     * method's parameter order.
     */
    fun publishEatDate(type: String, eat: String, time: String, location: String, spend: String, gender: String, image: String, description: String) {
        RxJavaHelper.getInstance().toSubscribe(
                RetrofitHelper.getInstance().apiHelper.publishDate(1, eat, location, time, spend, gender, description, image,
                        null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null),
                object : DataCallback<BaseBean>(view.viewContext) {
                    override fun onSuccess(response: BaseBean) {
                        view.publishSuccess()
                    }
                })

    }
    /**
     * Category 2 leaves the eat slot null and puts movie in the ninth slot, the first one after
     * image.
     */
    fun publishMovieDate(type: String, movie: String, time: String, location: String, spend: String, gender: String, image: String, description: String) {
        RxJavaHelper.getInstance().toSubscribe(
                RetrofitHelper.getInstance().apiHelper.publishDate(2, null, location, time, spend, gender, description, image,
                        movie, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null),
                object : DataCallback<BaseBean>(view.viewContext) {
                    override fun onSuccess(response: BaseBean) {
                        view.publishSuccess()
                    }
                })

    }
    /**
     * Category 3 puts destination, travelTime and travelMode in slots 10 to 12. travelTime is a
     * separate field from time, which goes in the shared fourth slot.
     */
    fun publishTripDate(type: String, travelTime: String, time: String, location: String, destination: String, travelMode: String, spend: String, gender: String, image: String, description: String) {
        RxJavaHelper.getInstance().toSubscribe(
                RetrofitHelper.getInstance().apiHelper.publishDate(3, null, location, time, spend, gender, description, image,
                        null, destination, travelTime, travelMode, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null),
                object : DataCallback<BaseBean>(view.viewContext) {
                    override fun onSuccess(response: BaseBean) {
                        view.publishSuccess()
                    }
                })

    }
    /**
     * Category 4 puts sport in slot 13 and leaves all other category slots null.
     */
    fun publishSportDate(type: String, sport: String, time: String, location: String, spend: String, gender: String, image: String, description: String) {
        RxJavaHelper.getInstance().toSubscribe(
                RetrofitHelper.getInstance().apiHelper.publishDate(4, null, location, time, spend, gender, description, image,
                        null, null, null, null, sport, null, null, null, null, null,
                        null, null, null, null, null, null, null, null),
                object : DataCallback<BaseBean>(view.viewContext) {
                    override fun onSuccess(response: BaseBean) {
                        view.publishSuccess()
                    }
                })

    }
    /**
     * Category 5 puts entertainment in slot 14.
     */
    fun publishEntertainmentDate(type: String, entertainment: String, time: String, location: String, spend: String, gender: String, image: String, description: String) {
        RxJavaHelper.getInstance().toSubscribe(
                RetrofitHelper.getInstance().apiHelper.publishDate(5, null, location, time, spend, gender, description, image,
                        null, null, null, null, null, entertainment, null, null, null, null,
                        null, null, null, null, null, null, null, null),
                object : DataCallback<BaseBean>(view.viewContext) {
                    override fun onSuccess(response: BaseBean) {
                        view.publishSuccess()
                    }
                })

    }
    /**
     * Category 6 puts game in slot 15.
     */
    fun publishGameDate(type: String, game: String, time: String, location: String, spend: String, gender: String, image: String, description: String) {
        RxJavaHelper.getInstance().toSubscribe(
                RetrofitHelper.getInstance().apiHelper.publishDate(6, null, location, time, spend, gender, description, image,
                        null, null, null, null, null, null, game, null, null, null,
                        null, null, null, null, null, null, null, null),
                object : DataCallback<BaseBean>(view.viewContext) {
                    override fun onSuccess(response: BaseBean) {
                        view.publishSuccess()
                    }
                })

    }
    /**
     * Category 7 has no type or gender parameter, so the gender slot is null. The marriage fields
     * fill slots 16 to 25 in order, from marriageTheme to hobby. car and house may be null and are
     * passed through as they are.
     */
    fun publishMarriageDate(marriageTheme: String, time: String, location: String, spend: String, nowAddr: String, tall: String, weight: String, career: String, salary: String, education: String, car: String?, house: String?, hobby: String, image: String, description: String) {
        RxJavaHelper.getInstance().toSubscribe(
                RetrofitHelper.getInstance().apiHelper.publishDate(7, null, location, time, spend, null, description, image,
                        null, null, null, null, null, null, null, marriageTheme, nowAddr, tall,
                        weight, career, salary, education, car, house, hobby, null),
                object : DataCallback<BaseBean>(view.viewContext) {
                    override fun onSuccess(response: BaseBean) {
                        view.publishSuccess()
                    }
                })

    }
    /**
     * Category 8 leaves slots 9 to 25 null and puts other in slot 26, the last one.
     */
    fun publishOtherDate(type: String, other: String, time: String, location: String, spend: String, gender: String, image: String, description: String) {
        RxJavaHelper.getInstance().toSubscribe(
                RetrofitHelper.getInstance().apiHelper.publishDate(8, null, location, time, spend, gender, description, image,
                        null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, other),
                object : DataCallback<BaseBean>(view.viewContext) {
                    override fun onSuccess(response: BaseBean) {
                        view.publishSuccess()
                    }
                })

    }
}

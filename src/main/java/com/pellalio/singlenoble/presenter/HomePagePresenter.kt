/*
 * Serves a user's home page by fetching their profile and sending follow, blacklist, fan-removal,
 * comment and photo-purchase requests. Each request subscribes through RxJavaHelper with a
 * DataCallback built on the view context. On success it calls the matching view callback. Failures
 * are left to DataCallback's own handling, since no onErrors is overridden here.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BaseBean
import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.modol.RechargeVipBean
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.view.HomePageView

class HomePagePresenter(view: HomePageView) : BasePresenter<HomePageView>(view) {

    /**
     * "others_people" calls showPayattenDaialog and "fans" calls showRemoveDaialog. Any other
     * string falls through to showCancelAttenDaialog.
     */
    fun showDialog(who:String) {
        when (who) {
            "others_people" -> view.showPayattenDaialog()
            "fans" -> view.showRemoveDaialog()
            else -> view.showCancelAttenDaialog()
        }
    }

    fun getUserInfo(userId: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.getUserInfo(userId),object : DataCallback<UserBean>(view.getViewContext()) {
            override fun onSuccess(response: UserBean) {
                view.showUserInfo(response)
            }

        })
    }

    /**
     * comment_id is passed through unchanged, and success triggers addCommentSuc without any data
     * from the response.
     */
    fun addComment(userId:String, comment_id:String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.addComment(userId, comment_id) ,object :DataCallback<BaseBean>(view.getViewContext()) {
            override fun onSuccess(response: BaseBean) {
                view.addCommentSuc()
            }

        })
    }

    /**
     * The type sent to the server is echoed to attentionSuc so the view can tell which request
     * succeeded.
     */
    fun attention(userId:String, type:Int) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.attention(userId, type) ,object :DataCallback<BaseBean>(view.getViewContext()){
            override fun onSuccess(response: BaseBean) {
                view.attentionSuc(type)
            }
        })
    }

    /**
     * Type 0 calls addBlack and type 1 calls cancelBlack, and both report the type to blackSuc.
     * Any other type sends no request, so the view gets no callback.
     */
    fun black(userId:String,type:Int){
        if (type == 0){
            RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.addBlack(userId) ,object :DataCallback<BaseBean>(view.getViewContext()) {
                override fun onSuccess(response: BaseBean) {
                    view.blackSuc(type)
                }
            })
        }else if (type == 1){
            RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.cancelBlack(userId) ,object :DataCallback<BaseBean>(view.getViewContext()) {
                override fun onSuccess(response: BaseBean) {
                    view.blackSuc(type)
                }
            })
        }
    }

    fun removeFans(userId: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.removeFans(userId) ,object :DataCallback<BaseBean>(view.getViewContext()) {
            override fun onSuccess(response: BaseBean) {
                view.removeFans()
            }
        })
    }

    /**
     * This sends 1 and gives the view the RechargeVipBean from the response. buyPhotoByWallet
     * instead sends 0 and only receives a BaseBean.
     */
    fun buyPhoto(type: Int, id: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.buyPhoto(type, id, 1) ,object :DataCallback<RechargeVipBean>(view.getViewContext()) {
            override fun onSuccess(response: RechargeVipBean) {
                response.run {
                   view.buyPhoto(this)
                }
            }
        })
    }

    fun buyPhotoByWallet(type:Int, id:String){
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.buyPhotoByWallet(type, id, 0) ,object :DataCallback<BaseBean>(view.getViewContext()) {
            override fun onSuccess(response: BaseBean) {
                response.run {
                    view.buyPhotoByWallet()
                }
            }
        })
    }
}

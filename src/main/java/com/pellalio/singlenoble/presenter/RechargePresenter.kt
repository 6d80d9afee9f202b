/*
 * Loads VIP plans, buys one and refreshes the user. rechargeVip chains two requests. It first
 * creates an order for the chosen plan, then uses that order's id to request payment parameters.
 * Those parameters go to the view's Alipay or WeChat handler depending on type. updateUserInfo
 * refetches the user, stores it in UserConfig and then notifies the view.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.PayBean
import com.pellalio.singlenoble.modol.RechargeVipBean
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.modol.VipListBean
import com.pellalio.singlenoble.view.RechargeView

class RechargePresenter(view: RechargeView) : BasePresenter<RechargeView>(view) {

    fun getVipList() {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.vipList,
                object : DataCallback<VipListBean>() {

                    override fun onSuccess(response: VipListBean) {
                        view.getVipList(response)
                    }

                    // This empty override replaces the callback's default error handling, so a
                    // failed plan load makes no call on the view.
                    override fun onError(e: Throwable) {
                    }

                })
    }

    fun rechargeVip(id: String, type: String) {
        // Create the VIP order first, then request payment parameters for it
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.rechargeVip(id),
                object : DataCallback<RechargeVipBean>() {

                    // The payment request starts only inside the order's success callback, so if
                    // order creation fails no payment is requested.
                    override fun onSuccess(response: RechargeVipBean) {
                        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.pay(response.id, type),
                                object : DataCallback<PayBean>() {
                                    override fun onSuccess(response: PayBean) {
                                        // type must be exactly "zfb" or "wx"; with any other value
                                        // the payment data is fetched but neither handler is
                                        // called.
                                        when(type){
                                            "zfb" -> view.payAli(response)
                                            "wx" -> view.payWechat(response)
                                        }
                                    }

                                })
                    }

                })
    }

    fun updateUserInfo() {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.userInfo,
                object : DataCallback<UserBean>() {

                    // This is the same cache update as after publishing: the user is written into
                    // the cached bean, UserConfig is updated, and then the view is notified.
                    override fun onSuccess(response: UserBean) {
                        val userbean = UserConfig.getUserBean()
                        userbean.user = response
                        UserConfig.updateUserInfo(UserConfig.getUserBean())
                        view.updateUserInfo()
                    }

                })
    }

}

/*
 * Lists recharge amounts, runs a two-step purchase and refreshes the cached user. rechargeMoney
 * first creates a recharge order, then pays it with the chosen method, and the payment data goes
 * to the view for Alipay or WeChat. updateUserInfo replaces the cached user with the server copy
 * and saves it before telling the view.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.MoneyListBean
import com.pellalio.singlenoble.modol.PayBean
import com.pellalio.singlenoble.modol.RechargeVipBean
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.view.CurrencyRechargeView

class CurrencyRechargePresenter(view: CurrencyRechargeView) : BasePresenter<CurrencyRechargeView>(view) {

    /**
     * 获取充值金额列表
     */
    fun getMoneyList() {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().getMoneyList()
                , object : DataCallback<MoneyListBean>(view.viewContext) {
            override fun onSuccess(response: MoneyListBean) {
                view.getMoneyList(response)
            }
        })
    }

    /**
     * 充值，再按支付方式发起支付
     */
    fun rechargeMoney(id: String, type: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper()
                .rechargeMoney(id), object : DataCallback<RechargeVipBean>() {
            override fun onSuccess(response: RechargeVipBean) {
                // The pay request starts only after the order request succeeds, and it uses the id
                // the server returned for the new order.
                RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper()
                        .pay(response.id, type), object : DataCallback<PayBean>() {
                    override fun onSuccess(response: PayBean) {
                        // Only "zfb" and "wx" reach the view. For any other type the pay request
                        // still runs, but its result is dropped.
                        when (type) {
                            "zfb" -> view.payAli(response)
                            "wx" -> view.payWechat(response)
                        }
                    }
                })
            }

            // This override covers only the outer recharge request and passes its failure to the
            // base error handling, as the inner pay callback does.
            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }

    /**
     * 更新用户信息
     */
    fun updateUserInfo() {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().getUserInfo()
                , object : DataCallback<UserBean>() {
            override fun onSuccess(response: UserBean) {
                // Only the user field of the cached bean is replaced, and then the whole bean is
                // saved.
                UserConfig.getUserBean().user = response
                UserConfig.updateUserInfo(UserConfig.getUserBean())
                view.updateUserInfo()
            }

            // This override is empty and skips super.onError, so a failure leaves the cache as it
            // was and the view is not told.
            override fun onError(e: Throwable) {
            }
        })
    }
}

/*
 * Sends a red packet, then pays for it. The first request creates the packet, and the id in its
 * response starts a payment request of the chosen type. The payment data is then handed to the
 * WeChat or Alipay path in the view. A single loading dialog covers both requests; it is closed on
 * an error in either stage or once payment data arrives.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.modol.PayBean
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.utils.DialogUtils
import com.pellalio.singlenoble.view.SendRedPacketView

/**
 * 发送红包界面的P层
 *
 */
class SendRedPacketPresenter(view: SendRedPacketView) : BasePresenter<SendRedPacketView>(view) {

    fun sendRedPacket(
        amount: String,
        userId: String,
        content: String,
        // 支付类型，微信 wx 支付宝 zfb
        type: String
    ) {
        // The dialog is shown here and is not closed until the nested payment request ends.
        val loading = DialogUtils.getInstance().loadingDialog(view.viewContext)
        loading.show()
        RxJavaHelper.getInstance().toSubscribe(
            RetrofitHelper.getInstance().apiHelper.sendRedpacket(amount, userId, content),
            object : DataCallback<UserBean>(view.viewContext) {
                // A failure in the first stage closes the dialog, and the payment request is never
                // made.
                override fun onErrors(e: String?) {
                    super.onErrors(e)
                    loading.dismiss()
                }

                override fun onSuccess(response: UserBean) {
                    // The id from the response is passed to pay as the payment target.
                    RxJavaHelper.getInstance().toSubscribe(
                        RetrofitHelper.getInstance().apiHelper.pay(
                            response.id,
                            type
                        ),
                        object : DataCallback<PayBean>() {
                            override fun onErrors(e: String?) {
                                super.onErrors(e)
                                loading.dismiss()
                            }

                            override fun onSuccess(response: PayBean) {
                                loading.dismiss()
                                // Any type other than "wx" or "zfb" closes the dialog without
                                // calling the view.
                                when (type) {
                                    "wx" -> view.payWechat(response)
                                    "zfb" -> view.payAli(response)
                                }
                            }
                        })
                }
            })
    }
}

/*
 * Loads another user's contact details for the view in three ways, and hands each successful
 * UserBean to view.showContact or to a payment handler. A plain view spends one of the locally
 * stored view permissions. A balance purchase only forwards the result. The third path makes two
 * chained requests: it first creates the purchase, then requests payment for the returned id. One
 * loading dialog spans both requests and is closed on every error and on final success.
 */
package com.pellalio.singlenoble.presenter

import android.app.Dialog
import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.PayBean
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.utils.DialogUtils
import com.pellalio.singlenoble.view.UserInfomationView
import com.growingio.android.sdk.autoburry.VdsAgent

class UserInfomationPresenter(view: UserInfomationView) : BasePresenter<UserInfomationView>(view) {

    fun viewContact(userId: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.viewContact(userId), object : DataCallback<UserBean>(view.viewContext) {
            override fun onSuccess(response: UserBean) {
                val bean = UserConfig.getUserBean()
                val userBean = bean.user
                // Runs only after the server accepts the view, so a failed request leaves the
                // count unchanged; for example, 3 becomes 2. The !! throws if the stored bean has
                // no user.
                userBean!!.view_data_permissions_count = userBean.view_data_permissions_count - 1
                // Saves the changed count through UserConfig before the contact is shown.
                UserConfig.updateUserInfo(UserConfig.getUserBean())
                view.showContact(response)
            }
        })

    }

    fun buyContactWithBalance(userId: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.buyContactWithBalance(userId, 0), object : DataCallback<UserBean>(view.viewContext) {
            override fun onSuccess(response: UserBean) {
                view.showContact(response)
            }
        })
    }

    fun buyContactWithOther(userId: String, type: String) {
        val dialog: Dialog = DialogUtils.getInstance().loadingDialog(view.viewContext)
        dialog.show()
        // The dialog is also reported to VdsAgent right after it is shown.
        VdsAgent.showDialog(dialog)
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.buyContactWithOther(userId, 1), object : DataCallback<UserBean>() {
            override fun onErrors(e: String?) {
                super.onErrors(e)
                dialog.dismiss()
            }

            override fun onSuccess(response: UserBean) {

                // The payment request needs the id from the first response, so it can only start
                // inside this callback.
                RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.pay(response.id, type), object : DataCallback<PayBean>() {
                    override fun onErrors(e: String?) {
                        super.onErrors(e)
                        dialog.dismiss()
                    }

                    override fun onSuccess(response: PayBean) {
                        dialog.dismiss()
                        // For any type other than "wx" or "zfb", the dialog still closes but no
                        // payment handler is called.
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

/*
 * Drives a member screen that shows appointment, attention and fans lists and lets the user delete
 * an appointment. Each list loader sends a paged request of 20 items through RxJavaHelper. It
 * hands the result to the matching MemberView method, along with a flag saying whether the page
 * replaces or extends the list. All three loaders share one page counter, which a refresh resets
 * to 0 and each successful response advances. Deleting an appointment also lowers the stored
 * appointment count in UserConfig before the view drops the row.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.AppointmentListBean
import com.pellalio.singlenoble.modol.UserListBean
import com.pellalio.singlenoble.base.BaseBean
import com.pellalio.singlenoble.view.MemberView

class MemberPresenter(view: MemberView) : BasePresenter<MemberView>(view) {
    /**
     * Next page index to request; it is shared by all three list loaders below, so a refresh of
     * whichever list is shown resets it for all of them.
     */
    private var page = 0

    /**
     * Maps the tapped list type to the mode passed to the home page: "date" becomes "myself", and
     * any type not listed opens nothing.
     */
    fun startActivity(type: String, userId: String) {
        when (type) {
            "attention" -> view.startHomePageActivity("attention", userId)
            "date" -> view.startHomePageActivity("myself", userId)
            "fans" -> view.startHomePageActivity("fans", userId)
        }
    }

    fun getAppointmentList(isRefresh: Boolean) {
        if (isRefresh)
            page = 0
        // Example: a refresh requests page 0, and its success makes page 1, so the next
        // non-refresh call asks for page 1. A failed call leaves page unchanged, so a retry asks
        // for the same page again.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.getAppointmentList(page, 20), object : DataCallback<AppointmentListBean>() {
            override fun onSuccess(response: AppointmentListBean) {
                ++page
                view.showAppointmentList(response, isRefresh)
            }

            override fun onComplete() {
                if (isRefresh)
                    view.closeSwipeRefreshView()
            }

            // Errors close the refresh indicator even for load-more calls, while onComplete closes
            // it only after a refresh.
            override fun onErrors(e: String?) {
                super.onErrors(e)
                view.closeSwipeRefreshView()
            }
        })
    }

    fun getAttentionList(isRefresh: Boolean) {
        if (isRefresh)
            page = 0
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.getAttentionList(page, 20), object : DataCallback<UserListBean>() {
            override fun onSuccess(response: UserListBean) {
                ++page
                view.showAttentionList(response, isRefresh)
            }

            override fun onComplete() {
                if (isRefresh)
                    view.closeSwipeRefreshView()
            }

            override fun onErrors(e: String?) {
                super.onErrors(e)
                view.closeSwipeRefreshView()
            }
        })
    }

    fun getFansList(isRefresh: Boolean) {
        if (isRefresh)
            page = 0
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.getFansList(page, 20), object : DataCallback<UserListBean>() {
            override fun onSuccess(response: UserListBean) {
                ++page
                view.showFansList(response, isRefresh)
            }

            override fun onComplete() {
                if (isRefresh)
                    view.closeSwipeRefreshView()
            }

            override fun onErrors(e: String?) {
                super.onErrors(e)
                view.closeSwipeRefreshView()
            }
        })
    }

    fun delAppointment(id: String, pos: Int) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.delAppointment(id)
                , object : DataCallback<BaseBean>(view.getViewContext()) {
            override fun onSuccess(response: BaseBean) {
                // Keeps the locally stored appointment count in step with the server, then saves
                // the user bean back through UserConfig before the row at pos is removed.
                UserConfig.getUserBean().user.appointment-=1
                UserConfig.updateUserInfo(UserConfig.getUserBean())
                view.delAppointment(pos)
            }
        })
    }
}

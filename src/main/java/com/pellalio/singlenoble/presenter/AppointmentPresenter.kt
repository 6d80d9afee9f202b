/*
 * Loads the filtered appointment list page by page, and deletes appointments. A page counter is
 * kept between calls, and the cached user is updated after a delete. Results and the closing of
 * the swipe refresh go to the AppointmentView.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BaseBean
import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.modol.AppointmentListBean
import com.pellalio.singlenoble.modol.FilterBean
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.view.AppointmentView

class AppointmentPresenter(view: AppointmentView) : BasePresenter<AppointmentView>(view) {
    /**
     * Holds the next page to request. A refresh resets it to 0, and it advances only on success,
     * so a failed load asks for the same page again.
     */
    private var page=0
    fun getHomeDate(isRefresh: Boolean, isShowLoading: Boolean, filterBean: FilterBean) {
        if (isRefresh){
            page=0;
        }
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper()
                .getHomeDate(page, 20, filterBean.type, filterBean.gender, filterBean.place), object : DataCallback<AppointmentListBean>(if (isShowLoading) view.viewContext else null) {
            override fun onSuccess(response: AppointmentListBean) {
                page++
                view.showData(response, isRefresh)
            }

            override fun onComplete() {
                if (isRefresh) {
                    view.closeSwipeRefreshView()
                }
            }

            override fun onErrors(e: String?) {
                super.onErrors(e)
                view.closeSwipeRefreshView()
            }
        })
    }

    fun delAppointment(id: String, pos: Int) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper()
                .delAppointment(id), object : DataCallback<BaseBean>(view.viewContext) {
            override fun onSuccess(response: BaseBean) {
                // The cached appointment count is decremented and saved before the view removes
                // the row at pos.
                UserConfig.getUserBean().user.appointment -= 1
                UserConfig.updateUserInfo(UserConfig.getUserBean())
                view.delAppointment(pos)
            }
        })
    }
}

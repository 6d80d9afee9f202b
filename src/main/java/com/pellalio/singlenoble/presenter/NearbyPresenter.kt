/*
 * Loads paged nearby users filtered by gender, age range, vip and sort, using the last stored
 * location in Constants. Results go to NearbyView.showData. The page is reset on refresh and
 * advanced after each successful page of 20.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.base.Constants
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.modol.UserListBean
import com.pellalio.singlenoble.view.NearbyView

class NearbyPresenter(view: NearbyView) : BasePresenter<NearbyView>(view) {

    /**
     * Public, unlike the page fields of the other presenters, so callers can read or set it
     * directly.
     */
    var page = 0

    fun getNearPerson(isRefresh: Boolean, isShowLoading: Boolean, gender: Int, startAge: Int, endAge: Int, vip: Int, sort: Int) {
        if (isRefresh)
            page = 0
        // Constants.aMapLocation must be set before calling, because the !! on latitude and
        // longitude throws NullPointerException before any request is sent.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.getNearbyPerson(page, 20, Constants.aMapLocation?.latitude!!, Constants.aMapLocation?.longitude!!, "", gender, startAge, endAge, vip, sort),
                object : DataCallback<UserListBean>(if (isShowLoading) view.getViewContext() else null) {
                    override fun onSuccess(response: UserListBean) {
                        ++page
                        view.showData(response, isRefresh)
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

}

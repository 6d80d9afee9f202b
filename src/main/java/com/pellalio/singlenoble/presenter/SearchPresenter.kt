/*
 * Searches nearby people by keyword, one page of 20 at a time, around the location held in
 * Constants. The page counter is kept between calls, so a refresh starts again at page 0 while
 * later calls fetch the next page. Results go to the view together with the refresh flag, and the
 * swipe-refresh indicator is closed when a refresh ends, whether it succeeded or not.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.base.Constants
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.modol.UserListBean
import com.pellalio.singlenoble.view.SearchView

/**
 * 搜索的P层
 *
 */
class SearchPresenter(view: SearchView) : BasePresenter<SearchView>(view) {
    /**
     * The page counter goes up only on success, so a failed request asks for the same page again.
     */
    private var page = 0

    fun searchPerson(isRefresh: Boolean, keyword: String, isShowLoading: Boolean) {
        if (isRefresh) page = 0
        // aMapLocation must already be set, or the !! throws before any request is made.
        RxJavaHelper.getInstance().toSubscribe(
            RetrofitHelper.getInstance().apiHelper.getNearbyPerson(
                page, 20, Constants.aMapLocation!!.latitude, Constants.aMapLocation!!.longitude, keyword, 2,0,100,0,0
            ),
            object : DataCallback<UserListBean>(if (isShowLoading) view.viewContext else null) {
                override fun onSuccess(response: UserListBean) {
                    page++
                    view.showData(response, isRefresh)
                }

                // In RxJava onComplete does not follow onError, so the indicator is closed in both
                // callbacks.
                override fun onComplete() {
                    if (isRefresh)
                        view.closeSwipeRefreshView()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (isRefresh)
                        view.closeSwipeRefreshView()
                }
            })
    }
}

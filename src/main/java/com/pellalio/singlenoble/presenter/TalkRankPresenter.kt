/*
 * Pages through a ranking list by type, 20 entries at a time. It uses the same counter scheme as
 * the talk list: page resets to 0 on refresh and advances on each successful load.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.modol.UserListBean
import com.pellalio.singlenoble.view.TalkRankView

class TalkRankPresenter(view: TalkRankView) : BasePresenter<TalkRankView>(view){

    var page = 0

    fun getTalkRankList(type: Int, isRefresh: Boolean) {
        if (isRefresh) {
            page = 0;
        }
        // This callback is built without a context, and the request carries no location or filter
        // arguments.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().getTalkRankList(type, 20, page),
                object : DataCallback<UserListBean>() {
            override fun onSuccess(response: UserListBean) {
                page++
                view.showData(response, isRefresh);
            }

            override fun onComplete() {
                if (isRefresh) {
                    view.closeSwipeRefreshView();
                }
            }

            // Closes the spinner whatever kind of load failed; page stays, so the next call
            // repeats the failed page.
            override fun onErrors(e: String?) {
                super.onErrors(e)
                view.closeSwipeRefreshView();
            }
        });
    }

}

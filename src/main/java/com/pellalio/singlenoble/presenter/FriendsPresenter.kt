/*
 * Loads the friend list twenty at a time for a FriendsView. A private counter tracks the next
 * page; a refresh resets it to 0, and each successful response advances it.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.modol.UserListBean
import com.pellalio.singlenoble.view.FriendsView

class FriendsPresenter(view:FriendsView):BasePresenter<FriendsView>(view) {

    private var page = 0

    fun getMessage(isRefresh: Boolean) {
        if(isRefresh){
            page = 0
        }
        // Arguments go as page then page size, the reverse of the order getDynamic uses.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.getFriends(page,20), object : DataCallback<UserListBean>() {

            override fun onSuccess(response: UserListBean) {
                this@FriendsPresenter.view.run {
                    response.let { t->
                        page++
                        showData(t, isRefresh)
                    }
                }
            }

            override fun onComplete() {
                if(isRefresh){
                    this@FriendsPresenter.view.closeSwipeRefreshView()
                }
            }

            // Errors always close the refresh indicator, while onComplete closes it only for
            // refreshes.
            override fun onErrors(e: String?) {
                super.onErrors(e)
                this@FriendsPresenter.view.closeSwipeRefreshView()
            }
        })
    }
}

/*
 * Screen callbacks that show a page of UserListBean, flagged by isRefresh, and stop the
 * swipe-refresh indicator.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView
import com.pellalio.singlenoble.modol.UserListBean

interface FriendsView : BaseView {
    fun showData(userListBean: UserListBean, isRefresh: Boolean)

    fun closeSwipeRefreshView()
}

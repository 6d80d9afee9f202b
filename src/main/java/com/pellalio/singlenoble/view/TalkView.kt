/*
 * Screen callbacks that show a UserListBean page with an isRefresh flag, stop swipe-refresh,
 * receive a UserBean for a given list position, and receive the details of a started link.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.modol.UserListBean

interface TalkView : BaseView {
    fun showData(userListBean: UserListBean, isRefresh: Boolean)

    fun closeSwipeRefreshView()

    fun getUserInfo(userBean: UserBean, position: Int)

    /**
     * All five parameters are Strings, so callers must keep this exact order, because the compiler
     * cannot catch arguments passed in the wrong places.
     */
    fun startLinkSuccess(linkId: String, userId: String, nick: String, avatar: String, price: String)
}

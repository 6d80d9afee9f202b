/*
 * Screen callbacks for several member lists: attention and fans lists of UserListBean and an
 * AppointmentListBean list, each delivered with an isRefresh flag. The screen can also stop the
 * swipe-refresh indicator and remove an appointment by position.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView
import com.pellalio.singlenoble.modol.AppointmentListBean
import com.pellalio.singlenoble.modol.UserListBean

interface MemberView : BaseView {
    fun showAttentionList(userListBean: UserListBean, isRefresh: Boolean)
    fun showAppointmentList(
        appointmentListBean: AppointmentListBean,
        isRefresh: Boolean
    )
    fun showFansList(userListBean: UserListBean, isRefresh: Boolean)
    fun closeSwipeRefreshView()
    fun delAppointment(pos: Int)
    /**
     * Both parameters are plain Strings, so callers must keep value first and userId second,
     * because the compiler cannot catch the two being swapped.
     */
    fun startHomePageActivity(value: String,userId: String)
}

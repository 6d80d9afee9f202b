/*
 * Screen callbacks for an appointment list: receive a page of AppointmentListBean with an
 * isRefresh flag, stop the swipe-refresh indicator, and delete an entry by its position.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView
import com.pellalio.singlenoble.modol.AppointmentListBean

interface AppointmentView : BaseView {
    fun showData(
        appointmentListBean: AppointmentListBean,
        isRefresh: Boolean
    )

    fun closeSwipeRefreshView()
    fun delAppointment(pos: Int)
}

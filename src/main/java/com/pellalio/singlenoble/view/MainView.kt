/*
 * Screen callbacks that receive an UpdateBean for updating the apk, stop the swipe-refresh
 * indicator, and refresh user info.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView
import com.pellalio.singlenoble.modol.UpdateBean

interface MainView : BaseView {
    fun updateApk(response: UpdateBean)
    fun closeSwipeRefreshView()
    fun updateUserInfo()
}

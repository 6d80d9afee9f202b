/*
 * Screen callbacks for a DynamicListBean list: show a page with an isRefresh flag, stop
 * refreshing, and update one position after a delete or a star of a given type.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView
import com.pellalio.singlenoble.modol.DynamicListBean

interface DynamicView : BaseView {
    fun showData(dynamicListBean: DynamicListBean, isRefresh: Boolean)
    fun closeSwipeRefreshView()
    fun delSuccess(position: Int)

    fun starSuccess(type: Int, position: Int)
}

/*
 * Screen callback that receives the user's own text together with the CustomerServiceReplyListBean
 * to show beneath it.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView
import com.pellalio.singlenoble.modol.CustomerServiceReplyListBean

interface CustomerServiceView : BaseView {
    fun showData(
        selfContent: String,
        customerServiceReplyListBean: CustomerServiceReplyListBean
    )
}

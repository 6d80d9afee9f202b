/*
 * Screen callback that receives a MessageWrapperBean to reflect read status.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView
import com.pellalio.singlenoble.modol.MessageWrapperBean

interface MessageView : BaseView {
    fun showReadStatus(messageWrapperBean: MessageWrapperBean)
}

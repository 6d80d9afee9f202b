/*
 * Screen callback reached through publishSuccess, beyond the shared BaseView members.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView

interface PublishDynamicView : BaseView {
    fun publishSuccess()
}

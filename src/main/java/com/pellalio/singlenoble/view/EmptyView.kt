/*
 * Marker view that adds nothing to BaseView, for screens that need only its shared members.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView

interface EmptyView : BaseView {
}

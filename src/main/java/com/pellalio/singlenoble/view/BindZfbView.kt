/*
 * Screen callback reached through bindZfb, in addition to the common BaseView members.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView

interface BindZfbView : BaseView {
    fun bindZfb()
}

/*
 * Screen callback reached through login, beyond what BaseView already declares.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView

interface ForgetView : BaseView {
    fun login()
}

/*
 * Screen callback whose login method receives an Intent built by the caller.
 */
package com.pellalio.singlenoble.view

import android.content.Intent
import com.pellalio.singlenoble.base.BaseView

interface RegisterDetailView : BaseView {
    fun login(intent: Intent)
}

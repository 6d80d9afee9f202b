/*
 * Screen callback whose registerSuccess method receives a Bundle prepared by the caller.
 */
package com.pellalio.singlenoble.view

import android.os.Bundle
import com.pellalio.singlenoble.base.BaseView

interface SexView : BaseView {
    fun registerSuccess(bundle: Bundle)
}

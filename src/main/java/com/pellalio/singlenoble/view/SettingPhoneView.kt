/*
 * Screen callbacks reached through getCodeApi and resetPhone, extending BaseView.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView

interface SettingPhoneView : BaseView {
    fun getCodeApi()
    fun resetPhone()
}

/*
 * Screen callback that receives a UserBean through user to show privacy settings.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView
import com.pellalio.singlenoble.modol.UserBean

interface SettingPrivicyView : BaseView {
    fun user(userBean: UserBean)
}

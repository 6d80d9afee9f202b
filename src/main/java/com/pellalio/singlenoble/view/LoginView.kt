/*
 * Screen callback that receives the UserBean produced by login.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView
import com.pellalio.singlenoble.modol.UserBean

interface LoginView : BaseView {
    fun login(userBean: UserBean)
}

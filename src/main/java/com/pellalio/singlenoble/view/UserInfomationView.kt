/*
 * Screen callbacks that receive a UserBean to show contact details and take a PayBean through
 * payWechat or payAli.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView
import com.pellalio.singlenoble.modol.PayBean
import com.pellalio.singlenoble.modol.UserBean

interface UserInfomationView : BaseView {
    fun showContact(userBean: UserBean)
    fun payWechat(payBean: PayBean)
    fun payAli(payBean: PayBean)
}

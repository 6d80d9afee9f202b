/*
 * Screen callbacks for a user's home page: show its UserBean, handle photo purchase through a
 * RechargeVipBean or the wallet, open the remove, pay-attention and cancel-attention dialogs, and
 * report comment, fan-removal, attention and block results.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView
import com.pellalio.singlenoble.modol.RechargeVipBean
import com.pellalio.singlenoble.modol.UserBean

interface HomePageView : BaseView {
    fun showUserInfo(userBean: UserBean)
    fun buyPhoto(payBean: RechargeVipBean)
    fun addCommentSuc()
    fun showRemoveDaialog()
    fun removeFans()
    fun showPayattenDaialog()
    fun showCancelAttenDaialog()
    fun attentionSuc(type: Int)
    fun blackSuc(type: Int)
    fun buyPhotoByWallet()
}

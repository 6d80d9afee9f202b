/*
 * Screen callbacks for VIP recharge: receive the VipListBean of options, take a PayBean through
 * payWechat or payAli, and handle a request to refresh user info.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView
import com.pellalio.singlenoble.modol.PayBean
import com.pellalio.singlenoble.modol.VipListBean

interface RechargeView : BaseView {
    fun getVipList(vipListBean: VipListBean)

    fun payWechat(payBean: PayBean)
    fun payAli(payBean: PayBean)

    fun updateUserInfo()
}

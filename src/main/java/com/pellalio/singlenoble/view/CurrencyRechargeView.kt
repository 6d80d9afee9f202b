/*
 * Screen callbacks for recharging currency: receive the MoneyListBean of options, take a PayBean
 * through payWechat or payAli, and handle a request to refresh user info.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView
import com.pellalio.singlenoble.modol.MoneyListBean
import com.pellalio.singlenoble.modol.PayBean

interface CurrencyRechargeView : BaseView {
    fun getMoneyList(moneyListBean: MoneyListBean)

    fun payWechat(payBean: PayBean)
    fun payAli(payBean: PayBean)

    fun updateUserInfo()
}

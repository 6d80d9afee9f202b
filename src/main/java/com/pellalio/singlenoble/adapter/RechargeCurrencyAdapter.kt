/*
 * Renders each MoneyListBean.DataBean as a card whose selected look follows isSelect, with price
 * in virtual_money_tv and promote_price in money_tv.
 */
package com.pellalio.singlenoble.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.modol.MoneyListBean

/**
 * Desc:  充值虚拟币
 */
class RechargeCurrencyAdapter(datas: List<MoneyListBean.DataBean>) :
    BaseQuickAdapter<MoneyListBean.DataBean, BaseViewHolder>(R.layout.item_recharge_currency, datas) {
    /**
     * select_iv is visible only while isSelect is true, and bg_iv and both text views share that
     * selected state, so the highlight moves only when isSelect changes and the row is bound
     * again.
     */
    override fun convert(helper: BaseViewHolder?, item: MoneyListBean.DataBean?) {
        helper!!.setGone(R.id.select_iv, item!!.isSelect)
        helper.getView<ImageView>(R.id.bg_iv).isSelected = item.isSelect
        helper.getView<TextView>(R.id.virtual_money_tv).isSelected = item.isSelect
        helper.getView<TextView>(R.id.money_tv).isSelected = item.isSelect
        helper.setText(R.id.virtual_money_tv, item.price)
        helper.setText(R.id.money_tv, item.promote_price)
    }

}

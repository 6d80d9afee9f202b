/*
 * Binds VIP plan cards: the duration in days is shown as sized HTML, the base price and pay price
 * get a ¥ prefix, and an activity badge is shown or hidden by comparing three price strings.
 */
package com.pellalio.singlenoble.adapter

import android.os.Build
import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.modol.VipListBean
import com.pellalio.singlenoble.utils.SpannedUtils

class RechargeMenberAdapter(datas: List<VipListBean.DataBean>) :
    BaseQuickAdapter<VipListBean.DataBean, BaseViewHolder>(R.layout.item_recharge_member, datas) {
    override fun convert(helper: BaseViewHolder?, item: VipListBean.DataBean?) {
        // A select value of 1 marks the chosen plan: select_iv is shown and the text and badge
        // views are set selected.
        helper!!.setGone(R.id.select_iv,item!!.select==1)
        helper.getView<TextView>(R.id.timelimit).isSelected=item.select==1
        helper.getView<ImageView>(R.id.activity_iv).isSelected=item.select==1
        helper.getView<TextView>(R.id.money_tv).isSelected=item.select==1
        // For time "30" the markup is "<big>30</big><small><small>天</small></small>", so the
        // number is drawn large and the day unit reduced twice.
        var time = "<big>"+item.time+"</big><small><small>天</small></small>"
        // The two-argument fromHtml with FROM_HTML_MODE_COMPACT needs API 24; older devices use
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            helper.setText(R.id.timelimit,Html.fromHtml(time, Html.FROM_HTML_MODE_COMPACT))
        } else {
            helper.setText(R.id.timelimit, Html.fromHtml(time))
        }
        var promote_price = item.promote_price
        val pay_price = item.pay_price
        // Prices are strings; compare them as numbers
        if ((promote_price.toDoubleOrNull() ?: 0.0) > (pay_price.toDoubleOrNull() ?: 0.0)) {
            helper.setGone(R.id.activity_iv,true)
            helper.getView<ImageView>(R.id.activity_iv).isSelected=true
        }else{
            val price = item.price
            val promote_price = item.promote_price
            if((price.toDoubleOrNull() ?: 0.0) > (promote_price.toDoubleOrNull() ?: 0.0)){
                helper.setGone(R.id.activity_iv,true)
                helper.getView<ImageView>(R.id.activity_iv).isSelected=false
            }else {
                helper.setGone(R.id.activity_iv,false)
            }
        }
        // The base price goes through SpannedUtils.delectLine with its ¥ prefix, while money_tv
        // gets the pay price as plain text.
        helper.setText(R.id.old_money_tv,
            SpannedUtils.getInstance().delectLine("¥"+item.price))
        helper.setText(R.id.money_tv, "¥"+ item.pay_price)


    }

}

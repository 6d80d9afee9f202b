/*
 * Formats wallet records as rows of signed amount, remark and time, choosing the sign and colour
 * by record type.
 */
package com.pellalio.singlenoble.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.modol.WalletRecordBean
import com.pellalio.singlenoble.utils.DateUtils

class WalletDetailAdpater(beans: List<WalletRecordBean.DataBean>) : BaseQuickAdapter<WalletRecordBean.DataBean, BaseViewHolder>(R.layout.item_wallet, beans) {
    override fun convert(helper: BaseViewHolder?, item: WalletRecordBean.DataBean?) {
        // Types 2, 4, 6, 9, 10, 12 and 16 count as outgoing, so amount 50 shows as "-50币" in dark
        // grey; every other type shows "+50币" in red.
        if (item?.type==4||item?.type==6||item?.type==9||item?.type==10||item?.type==12||item?.type==16||item?.type==2){
            helper?.setText(R.id.amount_tv,"-${item.amount}币")
            helper?.setTextColor(R.id.amount_tv, Color.parseColor("#333333"))
        }else{
            helper?.setText(R.id.amount_tv,"+${item?.amount}币")
            helper?.setTextColor(R.id.amount_tv, Color.parseColor("#FF1919"))
        }
        helper?.setText(R.id.consumption,item?.remark)
        // The time is formatted only for a non-null item; otherwise null text is set.
        helper?.setText(R.id.date_tv,item?.let { DateUtils.getInstance().autoFormatToMin(it.created_at) })

    }


}

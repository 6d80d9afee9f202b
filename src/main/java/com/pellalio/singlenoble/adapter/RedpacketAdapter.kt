/*
 * Lists red packet records: each RedPacketBean shows a status label in its own color, a title
 * naming the other party, the amount with a ¥ prefix and created_at formatted by
 * DateUtils.autoFormatToMin. Whether the title reads as sent or received depends on comparing the
 * packet's user with the logged-in user from UserConfig.
 */
package com.pellalio.singlenoble.adapter

import android.support.v4.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.RedpacketRecordListBean
import com.pellalio.singlenoble.utils.DateUtils


class RedpacketAdapter(data: List<RedpacketRecordListBean.RedPacketBean>) :
    BaseQuickAdapter<RedpacketRecordListBean.RedPacketBean, BaseViewHolder>(R.layout.item_redpacket, data) {

//    0等待收取 1等待打开 2已经被抢光 3超时
    override fun convert(helper: BaseViewHolder, item: RedpacketRecordListBean.RedPacketBean) {
        // Each status from 0 to 3 picks a string resource and a color resource with the same name.
        // Any other value leaves state_tv with the text and color it already had from an earlier
        // row.
        when (item.status) {
            0 -> {
                helper.setText(R.id.state_tv, mContext.getString(R.string.redpacket_wait_to_receive))
                helper.setTextColor(
                    R.id.state_tv,
                    ContextCompat.getColor(mContext, R.color.redpacket_wait_to_receive)
                )
            }
            1 -> {
                helper.setText(R.id.state_tv, mContext.getString(R.string.redpacket_wait_to_scan))
                helper.setTextColor(
                    R.id.state_tv,
                    ContextCompat.getColor(mContext, R.color.redpacket_wait_to_scan)
                )
            }
            2 -> {
                helper.setText(R.id.state_tv, mContext.getString(R.string.redpacket_scan_already))
                helper.setTextColor(
                    R.id.state_tv,
                    ContextCompat.getColor(mContext, R.color.redpacket_scan_already)
                )
            }
            3 -> {
                helper.setText(R.id.state_tv, mContext.getString(R.string.redpacket_over_time))
                helper.setTextColor(
                    R.id.state_tv,
                    ContextCompat.getColor(mContext, R.color.redpacket_over_time)
                )
            }
        }
        // If item.user is the current user, the row reads as sent and names item.other (送给…红包).
        // Otherwise it reads as received and names item.user (收到…红包).
        if(item.user.id==UserConfig.getUserBean().user.id){
            helper.setText(R.id.title_tv,"送给${item.other.nickname}红包")
        }else{
            helper.setText(R.id.title_tv,"收到${item.user.nickname}红包")
        }
        // An amount of 8.8 appears as "¥8.8".
        helper.setText(R.id.redpack_tv,"¥"+item.amount)
        helper.setText(R.id.time_tv,DateUtils.getInstance().autoFormatToMin(item.created_at))

    }
}

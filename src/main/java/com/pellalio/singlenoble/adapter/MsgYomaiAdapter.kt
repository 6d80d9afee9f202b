/*
 * Binds each MessageBean to an item_msg_yomai row: title and content go straight into their text
 * views, and time goes through DateUtils.autoFormatToMin into time_tv.
 */
package com.pellalio.singlenoble.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.modol.MessageBean
import com.pellalio.singlenoble.utils.DateUtils


class MsgYomaiAdapter(data:List<MessageBean>):BaseQuickAdapter<MessageBean,BaseViewHolder>(R.layout.item_msg_yomai,data){

    override fun convert(helper: BaseViewHolder, item: MessageBean) {
        helper.setText(R.id.title_tv,item.title)
        helper.setText(R.id.time_tv,DateUtils.getInstance().autoFormatToMin(item.time))
        helper.setText(R.id.content_tv,item.content)

    }
}

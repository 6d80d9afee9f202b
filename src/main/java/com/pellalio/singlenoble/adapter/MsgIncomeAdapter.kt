/*
 * Shows income messages, one MessageBean per item_msg_income row. Each row has a title, content,
 * and time formatted to the minute by autoFormatToMin.
 */
package com.pellalio.singlenoble.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.modol.MessageBean
import com.pellalio.singlenoble.utils.DateUtils

class MsgIncomeAdapter(data:List<MessageBean>):BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.item_msg_income,data){
    override fun convert(helper: BaseViewHolder, item: MessageBean) {
        helper.setText(R.id.income_title_tv, item.title)
            .setText(R.id.income_time_tv, DateUtils.getInstance().autoFormatToMin(item.time))
            .setText(R.id.income_content_tv, item.content)
    }
}

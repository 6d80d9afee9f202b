/*
 * Shows system messages as item_msg_system rows with title, content and time formatted to the
 * minute. Depending on the message type, a look_cl view is shown that reports taps through the
 * item-child click listener.
 */
package com.pellalio.singlenoble.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.modol.MessageBean
import com.pellalio.singlenoble.utils.DateUtils

class MsgSystemAdapter(data: List<MessageBean>):BaseQuickAdapter<MessageBean,BaseViewHolder>(R.layout.item_msg_system, data){
    override fun convert(helper: BaseViewHolder, item: MessageBean) {

        // The click is registered on every row, but it only matters where the type below shows
        // look_cl.
        helper.addOnClickListener(R.id.look_cl)
        helper.setText(R.id.title_tv, item.title)
            .setText(R.id.time_tv, DateUtils.getInstance().autoFormatToMin(item.time))
            .setText(R.id.content_tv, item.content)

        // Types 0 to 2 hide look_cl and types 3 to 7 show it. Any other type matches no branch, so
        // look_cl keeps whatever visibility the recycled holder last had.
        when {
            item.type == 0 -> helper.setGone(R.id.look_cl, false)
            item.type == 1 -> helper.setGone(R.id.look_cl, false)
            item.type == 2 -> helper.setGone(R.id.look_cl, false)
            item.type == 3 -> helper.setGone(R.id.look_cl, true)
            item.type == 4 -> helper.setGone(R.id.look_cl, true)
            item.type == 5 -> helper.setGone(R.id.look_cl, true)
            item.type == 6 -> helper.setGone(R.id.look_cl, true)
            item.type == 7 -> helper.setGone(R.id.look_cl, true)
        }



    }
}

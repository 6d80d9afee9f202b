/*
 * Shows each customer-service question as one row of item_quiz and reports taps on its text
 * through the item-child click listener. CustomerServiceAdapter listens for these taps to post the
 * question and its answer into the chat.
 */
package com.pellalio.singlenoble.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.modol.CustomerServiceReplyListBean

/**
 * 在线客户问题
 */
class CustomerQuizAdapter(
    dataBean: List<CustomerServiceReplyListBean.CustomerServiceReplyBean>
) : BaseQuickAdapter<CustomerServiceReplyListBean.CustomerServiceReplyBean, BaseViewHolder>(
    R.layout.item_quiz,
    dataBean
) {
    override fun convert(helper: BaseViewHolder, item: CustomerServiceReplyListBean.CustomerServiceReplyBean) {
        // The click is registered before the text is set. The listener set with
        // setOnItemChildClickListener gets the row position, not the view's text.
        helper.addOnClickListener(R.id.item_quiz_tv)

        helper.setText(R.id.item_quiz_tv, item.title)
    }
}

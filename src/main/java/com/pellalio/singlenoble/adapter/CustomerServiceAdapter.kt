/*
 * Draws the customer-service chat, one row per CustomerServiceBean. Each row is either the user's
 * own bubble or a service bubble. A service bubble can hold a nested CustomerQuizAdapter list of
 * questions. Tapping a question adds two rows to this same adapter: the question as the user's
 * message, then its answer. The list then scrolls to the new answer. Because holders are recycled,
 * every branch sets the visibility of each view it depends on.
 */
package com.pellalio.singlenoble.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.CustomerServiceBean
import com.pellalio.singlenoble.modol.CustomerServiceReplyListBean
import com.pellalio.singlenoble.utils.GlideUtil

/**
 * 在线客服
 */
class CustomerServiceAdapter(
    dataBean: List<CustomerServiceBean>
) : BaseQuickAdapter<CustomerServiceBean, BaseViewHolder>(
    R.layout.item_customer_service,
    dataBean
) {
    override fun convert(helper: BaseViewHolder, item: CustomerServiceBean) {
        // setGone(id, true) shows a view and false hides it, so own messages show self_ll and hide
        // customer_ll.
        if (item.isSelf) {
            helper.setGone(R.id.customer_ll, false)
            helper.setGone(R.id.self_ll, true)

            // The holder may last have shown a service row with content, so content_tv is hidden
            // again here.
            helper.setGone(R.id.content_tv, false)

            helper.setText(R.id.self_content_tv, item.title)

            // The avatar always comes from the current logged-in user in UserConfig, not from the
            // message itself.
            GlideUtil.showImage(mContext, UserConfig.getUserBean().user.avatar, helper.getView(R.id.self_avatar))
        } else {
            helper.setGone(R.id.customer_ll, true)
            helper.setGone(R.id.self_ll, false)

            helper.setText(R.id.left_content_tv, item.title)

            if (item.content.isEmpty()) {
                helper.setGone(R.id.content_tv, false)
            } else {
                helper.setGone(R.id.content_tv, true)

                helper.setText(R.id.content_tv, item.content)
            }


            // A null question list hides quiz_rv. A non-null list builds a new nested adapter on
            // every bind.
            if (item.data == null) {
                helper.setGone(R.id.quiz_rv, false)
            } else {
                helper.setGone(R.id.quiz_rv, true)

                val customerQuizAdapter = CustomerQuizAdapter(item.data)

                customerQuizAdapter.bindToRecyclerView(helper.getView(R.id.quiz_rv))

                // A tapped question is echoed as the user's message, followed by its answer
                customerQuizAdapter.setOnItemChildClickListener { adapter, _, position ->
                    val myList = mutableListOf<CustomerServiceBean>()
                    // For a tapped question "Q" with content "A", this row is "Q" as a self
                    // message. The next row is "Q：" with content "A".
                    myList.add(CustomerServiceBean().apply {
                        title = (adapter.data[position] as CustomerServiceReplyListBean.CustomerServiceReplyBean).title
                        isSelf = true
                    })
                    myList.add(CustomerServiceBean().apply {
                        title = "${(adapter.data[position] as CustomerServiceReplyListBean.CustomerServiceReplyBean).title}："
                        content = (adapter.data[position] as CustomerServiceReplyListBean.CustomerServiceReplyBean).content
                    })

                    // addData targets this outer chat adapter, not the nested question adapter, so
                    // the data grows by two rows.
                    addData(myList)

                    // Runs after addData, so data.size - 1 is the index of the answer row just
                    // added.
                    recyclerView.smoothScrollToPosition(data.size - 1)
                }
            }
        }

        // Set on every row, including self rows where quiz_rv is hidden.
        helper.getView<RecyclerView>(R.id.quiz_rv).isFocusable = false

        // Turning off vertical scrolling makes the nested question list show all its rows in place
        // instead of scrolling inside the chat row.
        helper.getView<RecyclerView>(R.id.quiz_rv).layoutManager = object : LinearLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean = false

        }
    }
}

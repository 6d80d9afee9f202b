/*
 * Screen callbacks for the notice list: show a MessageListBean page with an isRefresh flag, stop
 * refreshing, and receive a single RedPacketBean nested in RedpacketRecordListBean to show its
 * details.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView
import com.pellalio.singlenoble.modol.MessageListBean
import com.pellalio.singlenoble.modol.RedpacketRecordListBean

interface MessageNoticeView : BaseView {
    fun closeSwipeRefreshView()
    fun getRedpacketDetails(redPacketBean: RedpacketRecordListBean.RedPacketBean)
    fun showData(messageBeanList: MessageListBean, isRefresh: Boolean)
}

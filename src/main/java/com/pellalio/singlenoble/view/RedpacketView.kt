/*
 * Screen callbacks for red packets: show a RedpacketRecordListBean page with an isRefresh flag,
 * stop refreshing, show one RedPacketBean's details, and receive an opened packet together with
 * its list position.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView
import com.pellalio.singlenoble.modol.RedpacketRecordListBean

interface RedpacketView : BaseView {
    fun getRedpacketDetails(redPacketBean: RedpacketRecordListBean.RedPacketBean)
    fun openRedPacketSuc(position: Int, redPacketBean: RedpacketRecordListBean.RedPacketBean)
    fun closeSwipeRefreshView()
    fun showData(
        redPacketListBean: RedpacketRecordListBean,
        isRefresh: Boolean
    )
}

/*
 * Pages through a user's red packet records and opens or inspects single packets. getRedpacket
 * keeps a zero-based page counter. A refresh resets it to 0, and each successful load advances it
 * so the next non-refresh call fetches the following page. openRedPacket hands the list position
 * it was given back to the view, so the view knows which row the opened packet belongs to.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.modol.RedpacketRecordListBean
import com.pellalio.singlenoble.view.RedpacketView

class RedpacketPresenter(view: RedpacketView) : BasePresenter<RedpacketView>(view) {
    /**
     * This is the next page to request; only a refresh resets it and only a successful load
     * advances it.
     */
    private var page = 0

    fun getRedpacket(isRefresh: Boolean, userId: String) {
        if (isRefresh) {
            page = 0
        }
        // The page size is fixed at 20. For example, a refresh sends page 0 and, on success, page
        // becomes 1, so the next load-more sends page 1.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.getRedpacket(userId, page, 20), object : DataCallback<RedpacketRecordListBean>() {
            // On completion the swipe indicator is closed only for a refresh.
            override fun onComplete() {
                if (isRefresh) {
                    view.closeSwipeRefreshView()
                }
            }

            override fun onSuccess(response: RedpacketRecordListBean) {
                // Advance to the next page only after a successful load
                page++
                view.showData(response, isRefresh)
            }

            // On error the indicator is closed whether or not this was a refresh, and page stays
            // unchanged so the same page is requested again.
            override fun onErrors(errorMsg: String?) {
                super.onErrors(errorMsg)
                view.closeSwipeRefreshView()
            }

        })
    }

    fun openRedPacket(id: String, position: Int) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.openRedpacket(id), object : DataCallback<RedpacketRecordListBean.RedPacketBean>(view.getViewContext()) {
            override fun onSuccess(response: RedpacketRecordListBean.RedPacketBean) {
                view.openRedPacketSuc(position, response)
            }

        })
    }

    fun getRedPacketDetails(id: String) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.getRedpacketDetails(id), object : DataCallback<RedpacketRecordListBean.RedPacketBean>(view.getViewContext()) {
            override fun onSuccess(response: RedpacketRecordListBean.RedPacketBean) {
                view.getRedpacketDetails(response)
            }

        })
    }

}

/*
 * Loads the message notice screen, covering paged message lists of a given type and the details of
 * one red packet. Each is fetched through RxJavaHelper and passed to MessageNoticeView. The
 * message list keeps its own page counter, which is reset to 0 on refresh and advanced by one
 * after each successful page of 20.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.modol.MessageListBean
import com.pellalio.singlenoble.modol.RedpacketRecordListBean
import com.pellalio.singlenoble.view.MessageNoticeView

class MessageNoticePresenter(view: MessageNoticeView) : BasePresenter<MessageNoticeView>(view) {

    /**
     * Index of the next message page. The type is not part of it, so paging for a new type starts
     * at 0 only when that call is a refresh.
     */
    private var page = 0

    /**
     * Passes the view context to DataCallback, unlike the list loader, and forwards the single red
     * packet bean to the view unchanged.
     */
    fun getRedPacketDetails(id:String){
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.getRedpacketDetails(id),
                object : DataCallback<RedpacketRecordListBean.RedPacketBean>(view.getViewContext()) {
                    override fun onSuccess(response: RedpacketRecordListBean.RedPacketBean) {
                        view.getRedpacketDetails(response)
                    }
                })
    }

    fun getMessage(isRefresh: Boolean, type: Int) {
        if (isRefresh)
            page = 0
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.getMessageList(type, page, 20), object : DataCallback<MessageListBean>() {
            override fun onSuccess(response: MessageListBean) {
                ++page
                view.showData(response, isRefresh)
            }

            override fun onComplete() {
                if (isRefresh)
                    view.closeSwipeRefreshView()
            }

            override fun onErrors(e: String?) {
                super.onErrors(e)
                view.closeSwipeRefreshView()
            }
        })
    }
}

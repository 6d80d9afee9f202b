/*
 * Loads the paged user list for the talk screen, filtered by gender, age range, vip and time and
 * sent with the current location. It also handles two follow-ups from that list: starting a link
 * with an anchor and fetching one user's details. page is the only state; it counts successful
 * list loads since the last refresh and picks the next page to request.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.base.Constants
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.modol.LinkBean
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.modol.UserListBean
import com.pellalio.singlenoble.view.TalkView

class TalkPresenter(view: TalkView) : BasePresenter<TalkView>(view){

    /**
     * Next page to request; the page size is fixed at 20. Example: a refresh asks for 0 and leaves
     * 1, and the next load-more asks for 1.
     */
    var page = 0

    fun getTalkList(type: Int, isRefresh: Boolean, isShowLoading: Boolean, gender: Int, startAge: Int, endAge: Int, vip: Int, time: Int) {
        if (isRefresh) {
            page = 0;
        }
        // Constants.aMapLocation must be set before this call: the !! throws at once if it is
        // null, and no request is made. When isShowLoading is false, a null context is passed to
        // DataCallback.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().getTalkList(type, 20, page, Constants.aMapLocation?.latitude!!, Constants.aMapLocation?.longitude!!, gender, startAge, endAge, vip, time), object : DataCallback<UserListBean>(if (isShowLoading) view.getViewContext() else null) {
            override fun onSuccess(response: UserListBean) {
                page++
                view.showData(response, isRefresh);
            }

            // A refresh closes the swipe spinner here; a load-more leaves it alone.
            override fun onComplete() {
                if (isRefresh) {
                    view.closeSwipeRefreshView();
                }
            }

            // Errors close the spinner for refresh and load-more alike, and page is not advanced,
            // so a retry asks for the same page.
            override fun onErrors(e: String?) {
                super.onErrors(e)
                view.closeSwipeRefreshView();
            }
        })
    }

    /**
     * 开始连线
     */
    fun startLink(anchorId: String, nick: String, avatar: String, price: String) {
        // The view receives the server's link_id plus the caller's nick, avatar and price, carried
        // through unchanged.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().startLink(anchorId),
                object : DataCallback<LinkBean>(view.getViewContext()) {
            override fun onSuccess(response: LinkBean) {
                view.startLinkSuccess(response.link_id, anchorId, nick, avatar, price);
            }

            override fun onComplete() {

            }
        });
    }


    /**
     * 获取用户信息
     */
    fun getUser(anchorId: String, position: Int) {
        // position is not sent to the server; it is handed back to the view with the result
        // unchanged.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().getApiHelper().getUserInfo(anchorId),
                object : DataCallback<UserBean>(view.viewContext) {
            override fun onSuccess(response: UserBean) {
                view.getUserInfo(response, position);
            }
        });
    }

}

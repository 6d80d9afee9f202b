/*
 * Loads paged dynamic lists for a DynamicView and sends star and delete requests for single items.
 * Every call goes through RxJavaHelper.toSubscribe with a DataCallback whose onSuccess hands the
 * result to the view. getDynamic and getUserDynamic share the page counter. Only a refresh in
 * getDynamic resets it to 0, and each successful list load raises it by one.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BaseBean
import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.base.Constants
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.modol.DynamicListBean
import com.pellalio.singlenoble.view.DynamicView

class DynamicPresenter(view: DynamicView) : BasePresenter<DynamicView>(view) {

    /**
     * Next page to request. For example, a refresh sets it to 0 and its success makes it 1, so the
     * following load-more asks for page 1 with 20 items.
     */
    var page = 0

    fun getDynamic(type: Int, isRefresh: Boolean) {
        if(isRefresh){
            page = 0
        }
        // The city comes from the last stored location and is passed as null when no location is
        // held.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.getDynamic(type, 20, page, Constants.aMapLocation?.city), object : DataCallback<DynamicListBean>() {
            override fun onComplete() {
                if(isRefresh){
                    view.closeSwipeRefreshView()
                }
            }

            // Unlike onComplete, an error closes the refresh indicator even when this was a
            // load-more call.
            override fun onErrors(e: String?) {
                super.onErrors(e)
                view.closeSwipeRefreshView()
            }

            override fun onSuccess(response: DynamicListBean) {
                response.run {
                    page++
                    view.showData(this, isRefresh)
                }
            }
        })
    }

    fun getUserDynamic(userId:String, isFirst:Boolean){

        // Continues from the shared page without resetting it and always reports results as
        // appended. The view context is given to DataCallback only when isFirst is true.
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.getUserDynamic(userId, 20, page), object : DataCallback<DynamicListBean>(if(isFirst) view.getViewContext() else null) {
            override fun onSuccess(response: DynamicListBean) {
                response.run {
                    page++
                    view.showData(this, false)
                }
            }
        })
    }

    /**
     * The type is echoed to starSuccess with the position so the view can update that row.
     */
    fun star(type: Int, id: String, position: Int) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.starDynamic(id, type), object : DataCallback<BaseBean>(view.getViewContext()) {
            override fun onSuccess(response: BaseBean) {
                response.run {
                    view.starSuccess(type, position)
                }
            }
        })
    }

    fun delDynamic(id: String, position: Int) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.delDynamic(id), object : DataCallback<BaseBean>(view.getViewContext()) {
            override fun onSuccess(response: BaseBean) {
                response.run {
                    view.delSuccess(position)
                }
            }
        })
    }
}

/*
 * Loads a paged movie list, 20 per page, and passes each page to MovieView with a flag saying
 * whether it replaces the list.
 */
package com.pellalio.singlenoble.presenter

import com.pellalio.singlenoble.base.BasePresenter
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.modol.MovieListBean
import com.pellalio.singlenoble.view.MovieView

class MoviePresenter(view: MovieView) : BasePresenter<MovieView>(view) {

    /**
     * Next page to request. It is reset to 0 on refresh and raised only after a successful
     * response, so a failed load-more retries the same page.
     */
    private var page = 0
    fun getMovies(isRefresh: Boolean) {
        if (isRefresh)
            page = 0
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.getMovies(page, 20), object : DataCallback<MovieListBean>() {
            override fun onSuccess(response: MovieListBean) {
                ++page
                view.showData(response, isRefresh)
            }

            override fun onComplete() {
                if (isRefresh)
                    view.closeSwipeRefreshView()
            }

            // Closes the refresh indicator on any error, while onComplete does so only for
            // refreshes.
            override fun onErrors(e: String?) {
                super.onErrors(e)
                view.closeSwipeRefreshView()
            }
        })
    }
}

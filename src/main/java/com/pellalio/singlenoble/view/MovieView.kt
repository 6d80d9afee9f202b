/*
 * Screen callbacks that show a MovieListBean page with an isRefresh flag and stop the
 * swipe-refresh indicator.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView
import com.pellalio.singlenoble.modol.MovieListBean

interface MovieView : BaseView {
    fun showData(movieListBean: MovieListBean, isRefresh: Boolean)
    fun closeSwipeRefreshView()
}

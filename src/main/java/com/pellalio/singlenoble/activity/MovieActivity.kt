/*
 * Shows a pull-to-refresh, load-more list of movies from MoviePresenter and returns the one the
 * user taps. onRefresh and onLoadMoreRequested ask the presenter for the first or the next page.
 * The presenter answers through showData, which replaces or appends rows, and through
 * closeSwipeRefreshView, which stops the spinner. Tapping a row puts the movie's name under
 * MOVIE_NAME in the result intent with RESULT_OK and finishes the activity.
 */
package com.pellalio.singlenoble.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.adapter.MovieAdapter
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.modol.MovieBean
import com.pellalio.singlenoble.modol.MovieListBean
import com.pellalio.singlenoble.presenter.MoviePresenter
import com.pellalio.singlenoble.view.MovieView

import java.util.ArrayList

/**
 * 选择电影
 */
class MovieActivity : BaseActivity<MoviePresenter>(), MovieView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    override fun initPresenter(): MoviePresenter {
        return MoviePresenter(this)
    }

    /**
     * Starts empty; showData fills it from presenter responses.
     */
    private var movieAdapter: MovieAdapter = MovieAdapter(ArrayList())

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refresh_list)
        findViewById<ImageView>(R.id.back_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.title_tv).setText(R.string.selectMovie)


        findViewById<SwipeRefreshLayout>(R.id.refresh).setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light)
        findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener(this)
        // The spinner is shown at once because onRefresh below starts the first load, and
        // closeSwipeRefreshView turns it off.
        findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = true
        movieAdapter.bindToRecyclerView(findViewById(R.id.recycleView))

        movieAdapter.setOnLoadMoreListener(this, findViewById(R.id.recycleView))
        movieAdapter.onItemClickListener = this
        // Shown by the adapter whenever its data list is empty, for example when the first page
        // comes back with no movies.
        movieAdapter.emptyView = layoutInflater.inflate(R.layout.layout_empty, null)
        onRefresh()


    }

    /**
     * true tells showData to replace the list rather than append to it.
     */
    override fun onRefresh() {
        presenter.getMovies(true)
    }

    override fun onLoadMoreRequested() {
        presenter.getMovies(false)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val intent = Intent()
        // position indexes the adapter's current data, which holds MovieBean items from showData.
        intent.putExtra(MOVIE_NAME, (adapter.data[position] as MovieBean).name)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun showData(movieListBean: MovieListBean, isRefresh: Boolean) {
        if (isRefresh) {
            movieAdapter.replaceData(movieListBean.data)
        } else
            movieAdapter.addData(movieListBean.data)
        // A page of fewer than 20 items counts as the last page: 13 items calls loadMoreEnd and
        // stops further requests, while exactly 20 calls loadMoreComplete so scrolling can ask for
        // more. This check also applies after a refresh.
        if (movieListBean.data.size < 20) {
            movieAdapter.loadMoreEnd()
        } else
            movieAdapter.loadMoreComplete()
    }

    override fun closeSwipeRefreshView() {
        findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
    }

    override fun singleClick(v: View) {
        super.singleClick(v)
        when (v.id) {
            R.id.back_iv -> {
                finish()
            }
        }
    }

    companion object {
        /**
         * Extra key under which the caller reads the chosen movie name from the result intent.
         */
        const val MOVIE_NAME = "movie_name"
    }
}

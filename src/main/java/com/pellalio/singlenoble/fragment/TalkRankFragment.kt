/*
 * Shows a ranked user list of the kind chosen by talkRankType, with pull-to-refresh and paging. A
 * swipe or reaching the list end calls the presenter with the type and a boolean flag. Results
 * come back through showData, which replaces or appends rows and ends paging on a short batch. The
 * presenter then calls closeSwipeRefreshView to stop the spinner.
 */
package com.pellalio.singlenoble.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.activity.HomePageActivity
import com.pellalio.singlenoble.adapter.TalkRankAdapter
import com.pellalio.singlenoble.base.BaseFragment
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.modol.UserListBean
import com.pellalio.singlenoble.presenter.TalkRankPresenter
import com.pellalio.singlenoble.view.TalkRankView
import kotlinx.android.synthetic.main.fragment_recyclerview.*

class TalkRankFragment : BaseFragment<TalkRankPresenter>(), TalkRankView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    // Built in onViewCreated, so showData must not be reached before the view exists.
    lateinit var talkRankAdapter: TalkRankAdapter
    // Read when the adapter is built and on every request, so it has to be set before the view is
    // created; a later change reaches requests but not the adapter.
    var talkRankType = 0

    override fun initPresenter() = TalkRankPresenter(this)

    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light)
        refresh.setOnRefreshListener(this)
        refresh.isRefreshing = true
        talkRankAdapter = TalkRankAdapter(arrayListOf(), talkRankType)
        talkRankAdapter.bindToRecyclerView(recycleView)
        talkRankAdapter.setOnLoadMoreListener(this, recycleView)
        talkRankAdapter.emptyView = layoutInflater.inflate(R.layout.layout_empty, null)
        // Opens the profile on clicks of child views inside a row, not on whole-row clicks; the
        // row's data is cast to UserBean.
        talkRankAdapter.setOnItemChildClickListener { adapter, _, position ->
            startActivity(Intent(viewContext, HomePageActivity::class.java)
                    .putExtra("user_id", (adapter.data[position] as UserBean).id)
                    .putExtra("which_one", "others_people"))
        }
        // Starts the first load; the spinner was already switched on above.
        onRefresh()
    }

    override fun onRefresh() {
        presenter.getTalkRankList(talkRankType, true)
    }

    override fun onLoadMoreRequested() {
        presenter.getTalkRankList(talkRankType, false)
    }

    @SuppressLint("InflateParams")
    override fun showData(userListBean: UserListBean, isRefresh: Boolean) {
        if (isRefresh) {
            talkRankAdapter.replaceData(userListBean.data)
        } else {
            talkRankAdapter.addData(userListBean.data)
        }
        // A batch under 20 rows, say 7, ends paging; exactly 20 leaves load-more armed for the
        // next page.
        if (userListBean.data.size < 20) {
            talkRankAdapter.loadMoreEnd()
        } else {
            talkRankAdapter.loadMoreComplete()
        }
    }

    override fun closeSwipeRefreshView() {
        // The ?. skips the update when refresh is null because the view is already gone.
        refresh?.isRefreshing = false
    }

    override fun layoutId() = R.layout.fragment_recyclerview

}

/*
 * Shows a paged list of nearby users with pull-to-refresh and load-more. Every trigger calls the
 * presenter with the current nearbyFilterBean fields: view creation, a swipe, a filter change or
 * reaching the list end. The presenter answers through showData, which replaces or appends rows
 * and decides whether more pages remain. It then calls closeSwipeRefreshView to stop the spinner.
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
import com.pellalio.singlenoble.adapter.NearbyAdapter
import com.pellalio.singlenoble.base.BaseFragment
import com.pellalio.singlenoble.modol.FilterBean
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.modol.UserListBean
import com.pellalio.singlenoble.presenter.NearbyPresenter
import com.pellalio.singlenoble.view.NearbyView
import kotlinx.android.synthetic.main.fragment_recyclerview.*

//附近
class NearbyFragment : BaseFragment<NearbyPresenter>(), NearbyView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    // Created empty with the fragment; rows arrive only through showData.
    private var nearbyAdapter = NearbyAdapter(arrayListOf())
    // Read on every request, so a caller changes its fields and then calls filterRefresh for the
    // new filter to be used.
    var nearbyFilterBean = FilterBean()

    override fun initPresenter() = NearbyPresenter(this)

    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light)
        refresh.setOnRefreshListener(this)
        // Shows the spinner before the first request, since the onRefresh call below does not set
        // it; closeSwipeRefreshView clears it.
        refresh.isRefreshing = true
        nearbyAdapter.bindToRecyclerView(recycleView)
        nearbyAdapter.onItemClickListener = this
        // Load-more is attached to the same RecyclerView the adapter was just bound to, so this
        // has to follow bindToRecyclerView.
        nearbyAdapter.setOnLoadMoreListener(this, recycleView)
        // Inflated without a parent, hence the lint suppression above; the adapter shows it while
        // its data is empty.
        nearbyAdapter.emptyView = layoutInflater.inflate(R.layout.layout_empty, null)
        onRefresh()
    }

    //筛选刷新
    fun filterRefresh() {
        // Differs from onRefresh only in the second flag passed to the presenter; the filter
        // fields are the same.
        presenter.getNearPerson(true, true, nearbyFilterBean.gender, nearbyFilterBean.statAge, nearbyFilterBean.endAge, nearbyFilterBean.vip, nearbyFilterBean.sortType)
    }

    override fun onRefresh() {
        presenter.getNearPerson(true, false, nearbyFilterBean.gender, nearbyFilterBean.statAge, nearbyFilterBean.endAge, nearbyFilterBean.vip, nearbyFilterBean.sortType)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // The clicked row's data is cast to UserBean, and its id goes to HomePageActivity with
        // which_one set to others_people.
        startActivity(Intent(viewContext, HomePageActivity::class.java)
                .putExtra("user_id", (adapter.data[position] as UserBean).id)
                .putExtra("which_one", "others_people"))
    }

    override fun onLoadMoreRequested() {
        // Passes false as the first flag, where both refresh paths pass true.
        presenter.getNearPerson(false, false, nearbyFilterBean.gender, nearbyFilterBean.statAge, nearbyFilterBean.endAge, nearbyFilterBean.vip, nearbyFilterBean.sortType)
    }

    override fun showData(userListBean: UserListBean, isRefresh: Boolean) {
        if (isRefresh) {
            nearbyAdapter.replaceData(userListBean.data)
        } else {
            nearbyAdapter.addData(userListBean.data)
        }
        // A batch under 20 rows marks the last page: 12 rows calls loadMoreEnd and stops further
        // load-more, while a full 20 calls loadMoreComplete so the next scroll to the end asks
        // again.
        if (userListBean.data.size < 20) {
            nearbyAdapter.loadMoreEnd()
        } else {
            nearbyAdapter.loadMoreComplete()
        }
    }

    override fun closeSwipeRefreshView() {
        // The synthetic view lookup can give null once the fragment's view is gone, so a late
        // response leaves it alone.
        if (refresh != null) {
            refresh.isRefreshing = false
        }
    }

    override fun layoutId() = R.layout.fragment_recyclerview

}

/*
 * Shows a keyword search for people as a list that can be refreshed, paged and tapped. The search
 * button and the swipe refresh start a first-page query, and the adapter's load-more asks for the
 * next one. All three go through presenter.searchPerson with the text of searchEt. The presenter's
 * results come back through showData and closeSwipeRefreshView. Tapping a row opens that person's
 * home page.
 */
package com.pellalio.singlenoble.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.adapter.NearbyAdapter
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.base.Constants
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.modol.UserListBean
import com.pellalio.singlenoble.presenter.SearchPresenter
import com.pellalio.singlenoble.view.SearchView
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : BaseActivity<SearchPresenter>(),SearchView, BaseQuickAdapter.RequestLoadMoreListener,BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    override fun initPresenter(): SearchPresenter {
        return SearchPresenter(this)
    }

    // Stays null until the first showData builds it, so the list is bound only once results
    // arrive.
    private var searchAdapter:NearbyAdapter?= null

    override fun onRefresh() {
        // The spinner stops at once. Results come through showData, and a refresh is dropped
        // entirely while Constants.aMapLocation is null.
        refresh.isRefreshing = false
        if (Constants.aMapLocation == null){
            return
        }
        presenter.searchPerson(true,searchEt.text.toString(),false)
    }

    override fun onLoadMoreRequested() {
        // The first argument false asks for the next page rather than a refresh. The keyword is
        // reread, so an edited box changes the query mid-paging.
        presenter.searchPerson(false,searchEt.text.toString(),false)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val intent = Intent(this, HomePageActivity::class.java)
        // Assumes each adapter item is a UserBean. Its id and the "others_people" marker tell
        // HomePageActivity whose page to show.
        startActivity(intent.putExtra("user_id",(adapter.data[position] as UserBean).id)
                .putExtra("which_one","others_people"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        // The search button starts out in its selected state.
        search_tv.isSelected = true

        // singleClick below handles these ids.
        back_iv.setOnClickListener(this)
        search_tv.setOnClickListener(this)

        refresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light)
        refresh.setOnRefreshListener(this)
    }

    @SuppressLint("InflateParams")
    override fun showData(userListBean: UserListBean, isRefresh: Boolean) {
        if (searchAdapter == null) {
            // The first result set builds the adapter whatever isRefresh says. Later pages either
            // replace the rows (refresh) or append to them.
            searchAdapter = NearbyAdapter(userListBean.data)
            searchAdapter!!.bindToRecyclerView(search_rv)
            searchAdapter!!.setOnLoadMoreListener(this, search_rv)
            searchAdapter!!.onItemClickListener = this
            // The empty-state layout is inflated with no parent, which is why InflateParams is
            // suppressed.
            searchAdapter!!.setEmptyView(layoutInflater.inflate(R.layout.layout_empty, null))
        } else {
            if(isRefresh){
                searchAdapter!!.replaceData(userListBean.data)
            }else{
                searchAdapter!!.addData(userListBean.data)
            }
        }

        // A page of fewer than 20 rows is taken as the last: 7 rows end loading, while exactly 20
        // leave load-more open for another request.
        if (userListBean.data.size < 20)
            searchAdapter!!.loadMoreEnd()
        else
            searchAdapter!!.loadMoreComplete()
    }

    override fun closeSwipeRefreshView() {
        refresh.isRefreshing = false
    }

    override fun singleClick(v: View?) {
        when (v?.id) {
            R.id.back_iv -> finish()
            // Unlike refresh and load-more, this call passes true as the third argument.
            R.id.search_tv ->presenter.searchPerson(true,searchEt.text.toString(),true)
        }
    }
}

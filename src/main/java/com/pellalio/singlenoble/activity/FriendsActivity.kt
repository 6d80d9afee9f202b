/*
 * Paged friends list with pull-to-refresh and load-more, backed by NearbyAdapter. onCreate binds
 * the adapter, shows the spinner and loads the first page. presenter.getMessage(true or false)
 * fetches a page, and showData replaces or appends it. A page shorter than 20 ends paging. Tapping
 * a friend opens HomePageActivity for a result, and a RESULT_OK reply removes that user from the
 * list.
 */
package com.pellalio.singlenoble.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.adapter.NearbyAdapter
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.modol.UserListBean
import com.pellalio.singlenoble.presenter.FriendsPresenter
import com.pellalio.singlenoble.view.FriendsView

/**
 * 描述：{朋友列表}
 */

class FriendsActivity : BaseActivity<FriendsPresenter>(), FriendsView, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request code for HomePageActivity, checked again in onActivityResult.
     */
    val requestFriends=0

    /**
     * Starts empty. showData fills it.
     */
    private var friendsAdapter = NearbyAdapter(ArrayList<UserBean>())


    override fun initPresenter(): FriendsPresenter {
        return FriendsPresenter(this)
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refresh_list)

        (findViewById(R.id.back_iv) as ImageView).setOnClickListener(this)
        (findViewById(R.id.title_tv) as TextView).setText(R.string.friends_title)
        (findViewById(R.id.refresh) as SwipeRefreshLayout).setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light)
        (findViewById(R.id.refresh) as SwipeRefreshLayout).setOnRefreshListener(this)
        (findViewById(R.id.refresh) as SwipeRefreshLayout).setRefreshing(true)

        with(friendsAdapter) {
            bindToRecyclerView(findViewById(R.id.recycleView) as RecyclerView)
            onItemClickListener = this@FriendsActivity
            setOnLoadMoreListener(this@FriendsActivity, findViewById(R.id.recycleView) as RecyclerView)
            // Shown when the list has no items. It is inflated with no parent, which the
            // SuppressLint covers.
            emptyView = layoutInflater.inflate(R.layout.layout_empty, null)
        }
        // setRefreshing(true) only shows the spinner and does not call the listener, so the first
        // page is requested directly.
        onRefresh()


    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // Passes the tapped user's id and the "others_people" marker.
        startActivityForResult(Intent(getViewContext(), HomePageActivity::class.java).putExtra("user_id", (adapter.data[position] as UserBean).id).putExtra("which_one", "others_people"),requestFriends)

    }

    override fun showData(userListBean: UserListBean, isRefresh: Boolean) {
        // A refresh replaces the list and load-more appends to it.
        if (isRefresh)
            friendsAdapter.replaceData(userListBean.data)
        else friendsAdapter.addData(userListBean.data)

        // A full page of 20 calls loadMoreComplete and allows another request. 19 items or an
        // empty page call loadMoreEnd and stop paging.
        if (userListBean.data.size < 20)
            friendsAdapter.loadMoreEnd()
        else friendsAdapter.loadMoreComplete()

    }

    override fun closeSwipeRefreshView() {
        (findViewById(R.id.refresh) as SwipeRefreshLayout).setRefreshing(false)
    }

    override fun onLoadMoreRequested() {
        presenter.getMessage(false)
    }

    override fun onRefresh() {
        presenter.getMessage(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The returned user is matched to a row by id, not by object identity.
        if(resultCode==Activity.RESULT_OK&&requestCode==requestFriends){
            val user = data?.getSerializableExtra("user") as UserBean
            val item = friendsAdapter.data.firstOrNull { it.id == user.id }
            val location = friendsAdapter.data.indexOf(item)
            // With no match, item is null and indexOf returns -1, so nothing is removed.
            if (location < 0) return
            friendsAdapter.data.removeAt(location)
            friendsAdapter.notifyItemRemoved(location)
            // Rebinds rows from the removed position on, so their positions stay current.
            friendsAdapter.notifyItemRangeChanged(location,friendsAdapter.data.size)
        }
    }

    override fun singleClick(v: View) {
        // The base handling runs first, then back_iv closes the screen.
        super.singleClick(v)
        when (v.id) {
            R.id.back_iv -> finish()
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of DynamicBean items and hands every load, praise and delete
 * to DynamicPresenter, which answers through the DynamicView callbacks implemented here.
 * onViewCreated wires the SwipeRefreshLayout and DynamicAdapter and then calls onRefresh, so the
 * first load starts as soon as the view exists. Pull-to-refresh and the adapter's load-more hook
 * both call getDynamic with the current status, differing only in the refresh flag, and showData
 * replaces or appends accordingly. Taps on an item's child views open a profile, toggle praise or
 * show a delete/report dialog. The success callbacks edit the adapter's list in place by position.
 */
package com.pellalio.singlenoble.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.activity.HomePageActivity
import com.pellalio.singlenoble.activity.LoginActivity
import com.pellalio.singlenoble.activity.ReportActivity
import com.pellalio.singlenoble.adapter.DynamicAdapter
import com.pellalio.singlenoble.base.BaseFragment
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.DynamicBean
import com.pellalio.singlenoble.modol.DynamicListBean
import com.pellalio.singlenoble.presenter.DynamicPresenter
import com.pellalio.singlenoble.utils.DialogUtils
import com.pellalio.singlenoble.view.DynamicView
import com.growingio.android.sdk.autoburry.VdsAgent
import kotlinx.android.synthetic.main.fragment_recyclerview.*

class AllDynamicFragment : BaseFragment<DynamicPresenter>(), DynamicView,
    BaseQuickAdapter.RequestLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    // Sent with every getDynamic call; being public, it can be set from outside before the view is
    // created so the first load already uses it.
    var status = 0
    // Starts empty; showData fills it, and the callbacks below edit its list by position, so every
    // row change goes through this one adapter.
    private var dynamicAdapter = DynamicAdapter(arrayListOf())

    override fun delSuccess(position: Int) {
        // Removing at position shifts later rows up by one, so notifyItemRangeChanged rebinds rows
        // from position on and the positions their click handlers receive match the new list.
        dynamicAdapter.data.removeAt(position)
        dynamicAdapter.notifyItemRemoved(position)
        dynamicAdapter.notifyItemRangeChanged(position, dynamicAdapter.data.size)
    }

    override fun initPresenter(): DynamicPresenter {
        return DynamicPresenter(this)
    }


    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.refresh.setColorSchemeResources(
            android.R.color.holo_blue_bright, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light
        )
        this.refresh.setOnRefreshListener(this)
        // Shows the spinner for the first load started by onRefresh below, until
        // closeSwipeRefreshView turns it off.
        this.refresh.isRefreshing = true
        dynamicAdapter.apply {
            bindToRecyclerView(requireView().findViewById(R.id.recycleView))
            setOnItemChildClickListener(this@AllDynamicFragment)
            setOnLoadMoreListener(this@AllDynamicFragment, recycleView)
            // Inflated with no parent, hence the InflateParams suppression; the adapter shows it
            // whenever its list is empty, e.g. after a refresh that returns zero items.
            setEmptyView(layoutInflater.inflate(R.layout.layout_empty, null))
        }
        onRefresh()
    }


    override fun onRefresh() {
        // Passes true as the refresh flag, so the result reaches showData with isRefresh set and
        // replaces the whole list.
        presenter.getDynamic(status, true)
    }

    override fun onLoadMoreRequested() {
        // Passes false as the refresh flag, so showData appends the returned page.
        presenter.getDynamic(status, false)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        when (view?.id) {
            R.id.headIv -> {
                startActivity(
                    Intent(
                        context,
                        HomePageActivity::class.java
                    ).putExtra("user_id", (adapter.data[position] as DynamicBean).user.id)
                        .putExtra("which_one", "others_people")
                )
            }
            R.id.praiseTv -> {
                // Praise and the more menu need a logged-in user; a guest is sent to LoginActivity
                // and the tap does nothing else.
                if (!UserConfig.isLogined()) {
                    startActivity(Intent(context, LoginActivity::class.java))
                    return
                }
                // Sends the item's current state, 0 when is_zan is 0 and 1 otherwise, with the
                // position so starSuccess can update the same row.
                presenter.star(
                    if ((adapter.data[position] as DynamicBean).is_zan == 0) 0 else 1
                    , (adapter.data[position] as DynamicBean).id
                    , position
                )

            }
            R.id.more_iv -> {
                if (!UserConfig.isLogined()) {
                    startActivity(Intent(context, LoginActivity::class.java))
                    return
                }
                // When the item's user id equals the logged-in user's id the dialog's callback
                // deletes the item; for anyone else it opens ReportActivity.
                if ((adapter.data[position] as DynamicBean).user.id == UserConfig.getUserBean().user.id) {
                    val dialog: Dialog = DialogUtils.getInstance().reportDialog(viewContext, "删除", object : DialogUtils.ReportLinstener{
                        override fun callBack() {
                            presenter.delDynamic((adapter.data[position] as DynamicBean).id, position)
                        }
                    })
                    dialog.show()
                    VdsAgent.showDialog(dialog)
                } else {
                    val dialog: Dialog = DialogUtils.getInstance().reportDialog(viewContext, "举报", object : DialogUtils.ReportLinstener{
                        override fun callBack() {
                            // This list sends report_type 1 and AppointmentFragment sends 0 to the
                            // same ReportActivity.
                            startActivity(Intent(viewContext, ReportActivity::class.java)
                                    .putExtra("report_id", (adapter.data[position] as DynamicBean).id)
                                    .putExtra("report_type", 1))
                        }

                    })
                    dialog.show()
                    VdsAgent.showDialog(dialog)
                }

            }
        }
    }

    override fun starSuccess(type: Int, position: Int) {
        // Type 0 means is_zan was 0 when tapped, so success sets it to 1 and adds one, e.g. zans 4
        // becomes 5; any other type clears is_zan and subtracts one.
        if (type == 0) {
            dynamicAdapter.data[position].is_zan = 1
            dynamicAdapter.data[position].zans++
        } else {
            dynamicAdapter.data[position].is_zan = 0
            dynamicAdapter.data[position].zans--
        }
        dynamicAdapter.notifyItemChanged(position)
    }


    @SuppressLint("InflateParams")
    override fun showData(dynamicListBean: DynamicListBean, isRefresh: Boolean) {
        if (isRefresh) dynamicAdapter.replaceData(dynamicListBean.data)
        else dynamicAdapter.addData(dynamicListBean.data)
        // A page shorter than 20, e.g. 12 items, ends load-more; a full page of 20 keeps it armed,
        // so an exactly full last page costs one more request that comes back short and ends it.
        if (dynamicListBean.data.size < 20) dynamicAdapter.loadMoreEnd()
        else dynamicAdapter.loadMoreComplete()
    }

    override fun closeSwipeRefreshView() {
        // Safe call because the response may arrive after the view is destroyed, when the
        // synthetic refresh lookup yields null.
        this.refresh?.isRefreshing = false
    }

    override fun layoutId(): Int {
        return R.layout.fragment_recyclerview
    }
}

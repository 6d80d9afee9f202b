/*
 * Shows a paged list of red packet records for the user id passed in the intent. Pull-to-refresh
 * and load-more both call presenter.getRedpacket, with a flag that says whether the page replaces
 * or extends the list, and the presenter answers through showData and closeSwipeRefreshView.
 * Tapping a row branches on its status: it opens a dialog to claim it, fetches details, or goes
 * straight to the details screen. A successful claim patches that row in place through the
 * position carried with the request, then opens the details screen.
 */
package com.pellalio.singlenoble.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.adapter.RedpacketAdapter
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.RedpacketRecordListBean
import com.pellalio.singlenoble.modol.RedpacketRecordListBean.RedPacketBean
import com.pellalio.singlenoble.presenter.RedpacketPresenter
import com.pellalio.singlenoble.utils.DialogUtils
import com.pellalio.singlenoble.view.RedpacketView
import com.growingio.android.sdk.autoburry.VdsAgent
import kotlinx.android.synthetic.main.activity_refresh_list.*

class RedPacketRecordActivity : BaseActivity<RedpacketPresenter>(), RedpacketView, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    override fun initPresenter(): RedpacketPresenter {
        return RedpacketPresenter(this)
    }

    // Starts with an empty list; it is bound to the RecyclerView in onCreate before any data
    // arrives.
    private var redpacketAdapter = RedpacketAdapter(ArrayList())
    var userId = ""

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refresh_list)
        back_iv.setOnClickListener(this)
        title_tv.text = "红包记录"
        userId = intent.getStringExtra("userId")
        refresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light)
        refresh.setOnRefreshListener(this)
        // The spinner is shown before the first request and stays on until the presenter calls
        // closeSwipeRefreshView.
        refresh.isRefreshing = true
        redpacketAdapter.bindToRecyclerView(recycleView)
        redpacketAdapter.setOnLoadMoreListener(this, recycleView)
        redpacketAdapter.onItemClickListener = this
        val view = layoutInflater.inflate(R.layout.layout_empty, null)
        // The empty layout is shown by the adapter whenever its list holds no rows.
        redpacketAdapter.emptyView = view
    }

    // Runs on every resume, not only the first, so the list reloads each time the user comes back,
    // for example from the details screen.
    override fun onResumeFragments() {
        super.onResumeFragments()
        onRefresh()
    }

    override fun onRefresh() {
        presenter.getRedpacket(true, userId)
    }

    override fun onLoadMoreRequested() {
        presenter.getRedpacket(false, userId)
    }

    override fun closeSwipeRefreshView() {
        refresh.isRefreshing = false
    }

    override fun showData(redPacketListBean: RedpacketRecordListBean, isRefresh: Boolean) {
        if (isRefresh) {
            redpacketAdapter.replaceData(redPacketListBean.data)
        } else {
            redpacketAdapter.addData(redPacketListBean.data)
        }
        // 20 is treated as the page size: a page of 13 rows calls loadMoreEnd and no more pages
        // are requested, while a full page of 20 allows one more request.
        if (redPacketListBean.data.size < 20) {
            redpacketAdapter.loadMoreEnd()
        } else {
            redpacketAdapter.loadMoreComplete()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // The adapter arrives here with a wildcard type, so the row is cast back to RedPacketBean.
        val redPacketBean = adapter.data[position] as RedPacketBean
        when (redPacketBean.status) {
            //未领取
            0 -> {
                // Packets sent by the logged-in user skip the claim dialog and open the details
                // screen directly.
                if (redPacketBean.user.id != UserConfig.getUserBean().user.id) {
                    val dialog = DialogUtils.getInstance().getRedPacketDialog(this, redPacketBean.user.avatar,
                            redPacketBean.user.nickname, redPacketBean.content, object:DialogUtils.CallBack {
                        override fun callBack() {
                            // The row position travels with the request so openRedPacketSuc can
                            // update that same row.
                            presenter.openRedPacket(redPacketBean.id,position)
                        }
                    })
                    dialog.show()
                    // The dialog is also handed to the GrowingIO agent after it is shown.
                    VdsAgent.showDialog(dialog)
                } else
                    startActivity(Intent(this, RedpacketDetailsActivity::class.java)
                            .putExtra("redpacket_bean", redPacketBean))
            }
            //已领取
            1-> {
                // Claimed packets are fetched again by id; the result arrives in
                // getRedpacketDetails.
                presenter.getRedPacketDetails(redPacketBean.id)
            }
            //已抢完
            2 -> {
                startActivity(Intent(this, RedpacketDetailsActivity::class.java)
                        .putExtra("redpacket_bean", redPacketBean))
            }
            //已超时
            3 -> {
                // Timed-out packets first show a dialog, and only its callback opens the details
                // screen.
                val dialog = DialogUtils.getInstance().getRedPacketOverTimeDialog(this, redPacketBean.user.avatar,
                        redPacketBean.user.nickname, object:DialogUtils.CallBack {
                    override fun callBack() {
                        startActivity(Intent(this@RedPacketRecordActivity, RedpacketDetailsActivity::class.java)
                                .putExtra("redpacket_bean", redPacketBean))
                    }
                })
                dialog.show()
                VdsAgent.showDialog(dialog)
            }
        }
    }

    override fun getRedpacketDetails(redPacketBean: RedPacketBean) {
        startActivity(Intent(this, RedpacketDetailsActivity::class.java)
                .putExtra("redpacket_bean", redPacketBean))
    }

    override fun openRedPacketSuc(position: Int,redPacketBean: RedPacketBean) {
        // Only status and code are copied into the listed item; its other fields keep their loaded
        // values.
        redpacketAdapter.data[position].status = redPacketBean.status
        redpacketAdapter.data[position].code = redPacketBean.code

        // Redraws only the changed row rather than the whole list.
        redpacketAdapter.notifyItemChanged(position)
        startActivity(Intent(this@RedPacketRecordActivity, RedpacketDetailsActivity::class.java)
                .putExtra("redpacket_bean", redPacketBean))
    }

    override fun singleClick(v: View) {
        // The base handling runs before the back button check.
        super.singleClick(v)
        when (v.id) {
            R.id.back_iv -> finish()
        }
    }
}

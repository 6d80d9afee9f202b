/*
 * Shows one of three notice lists (system, income or yomai) in a pull-to-refresh recycler, chosen
 * by an Intent extra. onCreate binds only the matching adapter to the shared recycleView and
 * starts a refresh at once. The presenter loads pages and calls back into showData, which either
 * replaces or appends rows, and stops load-more when a page has fewer than 20 items. The `type`
 * field is set once in onCreate and routes every later fetch and update.
 */
package com.pellalio.singlenoble.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.adapter.MsgIncomeAdapter
import com.pellalio.singlenoble.adapter.MsgSystemAdapter
import com.pellalio.singlenoble.adapter.MsgYomaiAdapter
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.helper.NimHelper
import com.pellalio.singlenoble.modol.MessageBean
import com.pellalio.singlenoble.modol.MessageListBean
import com.pellalio.singlenoble.modol.RedpacketRecordListBean
import com.pellalio.singlenoble.presenter.MessageNoticePresenter
import com.pellalio.singlenoble.view.MessageNoticeView
import kotlinx.android.synthetic.main.activity_refresh_list.*
import java.io.Serializable

/**
 * Description:消息通知Activity
 */
class MessageNoticeActivity : BaseActivity<MessageNoticePresenter>(), MessageNoticeView,
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * All three adapters are built up front, but only the one that matches `type` is bound to the
     * list. The other two stay detached and unused.
     */
    private var msgIncomeAdapter = MsgIncomeAdapter(ArrayList())
    private var msgYomaiAdapter = MsgYomaiAdapter(ArrayList())
    private var msgSystemAdapter = MsgSystemAdapter(ArrayList())
    // 0: system, 1: income, 2: yomai
    private var type = 1

    override fun initPresenter(): MessageNoticePresenter {
        return MessageNoticePresenter(this)
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refresh_list)
        back_iv.setOnClickListener(this)
        // A missing extra falls back to 1, the income list. Any value other than 0, 1 or 2 binds
        // no adapter, although refresh still requests data with that type and showData then
        // updates nothing.
        type = getIntent().getIntExtra(MESSAGE_TYPE, 1)
        when (type) {
            0 -> {
                title_tv.setText(R.string.system_title)
                msgSystemAdapter.bindToRecyclerView(recycleView)
                msgSystemAdapter.setOnLoadMoreListener(this, recycleView)
                msgSystemAdapter.emptyView = layoutInflater.inflate(R.layout.layout_empty, null)
                // The system list reacts to child clicks by MessageBean.type. Type 3 opens
                // recharge, 4 opens a web view with `details` as "rich_text", 5 asks the presenter
                // for red packet details, and 6 opens a P2P chat with `target`. Other types do
                // nothing.
                msgSystemAdapter.setOnItemChildClickListener { adapter, view, position ->
                    if ((adapter.data[position] as MessageBean).type == 3) {
                        startActivity(Intent(this@MessageNoticeActivity, RechargeActivity::class.java))
                    } else if ((adapter.data[position] as MessageBean).type == 4) {
                        startActivity(Intent(this@MessageNoticeActivity, WebViewActivity::class.java).putExtra("rich_text", (adapter.data[position] as MessageBean).details))
                    } else if ((adapter.data[position] as MessageBean).type == 5) {
                        presenter.getRedPacketDetails((adapter.data[position] as MessageBean).target)
                    } else if ((adapter.data[position] as MessageBean).type == 6) {
                        NimHelper.startP2PSession(this@MessageNoticeActivity, (adapter.data[position] as (MessageBean)).target)
                    }
                }
            }
            1 -> {
                title_tv.setText(R.string.profit_title)
                msgIncomeAdapter.bindToRecyclerView(recycleView)
                msgIncomeAdapter.setOnLoadMoreListener(this, recycleView)
                msgIncomeAdapter.emptyView = layoutInflater.inflate(R.layout.layout_empty, null)
            }
            2 -> {
                title_tv.setText(R.string.yomai_title)
                msgYomaiAdapter.bindToRecyclerView(recycleView)
                msgYomaiAdapter.setOnLoadMoreListener(this, recycleView)
                msgYomaiAdapter.emptyView = layoutInflater.inflate(R.layout.layout_empty, null)
            }
        }
        refresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light)
        refresh.setOnRefreshListener(this)
        // Setting isRefreshing does not fire the refresh listener, so the spinner is shown by hand
        // and onRefresh is called directly. closeSwipeRefreshView hides the spinner again.
        refresh.isRefreshing = true
        onRefresh()
    }

    /**
     * A refresh replaces the rows with the first page, while load-more appends. The page size
     * decides what follows: a page of 20 calls loadMoreComplete so scrolling can ask for more,
     * while a page of 7 or an empty page calls loadMoreEnd and stops further requests.
     */
    override fun showData(messageBeanList: MessageListBean, isRefresh: Boolean) {
        when (type) {
            0 -> {
                if (isRefresh) {
                    msgSystemAdapter.replaceData(messageBeanList.data)
                } else {
                    msgSystemAdapter.addData(messageBeanList.data)
                }
                if (messageBeanList.data.size < 20) msgSystemAdapter.loadMoreEnd()
                else msgSystemAdapter.loadMoreComplete()
            }
            1 -> {
                if (isRefresh) {
                    msgIncomeAdapter.replaceData(messageBeanList.data)
                } else {
                    msgIncomeAdapter.addData(messageBeanList.data)
                }
                if (messageBeanList.data.size < 20) msgIncomeAdapter.loadMoreEnd()
                else msgIncomeAdapter.loadMoreComplete()
            }
            2 -> {
                if (isRefresh) {
                    msgYomaiAdapter.replaceData(messageBeanList.data)
                } else {
                    msgYomaiAdapter.addData(messageBeanList.data)
                }
                if (messageBeanList.data.size < 20) msgYomaiAdapter.loadMoreEnd()
                else msgYomaiAdapter.loadMoreComplete()
            }
        }
    }

    /**
     * Receives the result of the presenter's getRedPacketDetails started by a type 5 click. It
     * forwards the bean as a Serializable "redpacket_bean" extra to the details screen.
     */
    override fun getRedpacketDetails(redPacketBean: RedpacketRecordListBean.RedPacketBean) {
        startActivity(Intent(this@MessageNoticeActivity, RedpacketDetailsActivity::class.java).putExtra("redpacket_bean", redPacketBean as Serializable))
    }

    override fun closeSwipeRefreshView() {
        refresh.isRefreshing = false
    }

    override fun onLoadMoreRequested() {
        // Passing `false` marks this as an append request for the current type, which showData
        // receives back as isRefresh.
        presenter.getMessage(false, type)
    }

    override fun onRefresh() {
        // Passing `true` asks for the first page, so showData will replace the list instead of
        // extending it.
        presenter.getMessage(true, type)
    }

    override fun singleClick(v: View) {
        super.singleClick(v)
        // back_iv was given this activity as its click listener in onCreate, so its clicks arrive
        // here and close the screen.
        if (v.id == R.id.back_iv) finish()
    }

    companion object {
        /**
         * This is the Intent key callers set to 0, 1 or 2 to choose the system, income or yomai
         * list.
         */
        const val MESSAGE_TYPE = "msg_type"
    }
}

/*
 * Wallet detail screen that loads records in pages of 20 through WalletListPresenter and shows
 * them in a RecyclerView. Pull-to-refresh resets page to 0, and load-more increments it; both call
 * getRecordList, and the presenter replies through recordList. recordList uses page to decide
 * whether to replace the list or append to it. The number of records returned decides whether more
 * pages are offered. setEmptyView runs after setContentView because it binds the adapter to
 * recycleView and starts the first request.
 */
package com.pellalio.singlenoble.activity

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.adapter.WalletDetailAdpater
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.modol.WalletRecordBean
import com.pellalio.singlenoble.presenter.WalletListPresenter
import com.pellalio.singlenoble.view.WalletListView
import kotlinx.android.synthetic.main.activity_wallet_list.*

/**
 * 钱包明细
 */
class WalletListActivity : BaseActivity<WalletListPresenter>(), WalletListView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        page = 0
        presenter.getRecordList(page, 20)
    }

    override fun onLoadMoreRequested() {
        page++
        presenter.getRecordList(page, 20)
    }

    // Page 0 rebuilds data, the same list the adapter was created with, and hands it over again.
    // Later pages are copied into the reused newData buffer and appended.
    override fun recordList(walletRecordBean: WalletRecordBean) {
        refresh.isRefreshing = false
        if (page == 0) {
            data.clear()
            for (i in walletRecordBean.data.indices) {
                data.add(walletRecordBean.data[i])
            }
            walletAdapter?.setNewData(data)
        } else {
            newData.clear()
            for (i in walletRecordBean.data.indices) {
                newData.add(walletRecordBean.data[i])
            }
            walletAdapter?.addData(newData)
        }
        // A short page ends paging. For example, 13 records turn off further load-more, while
        // exactly 20 keep it open, so a last page of exactly 20 leads to one more request.
        if (walletRecordBean.data.size < 20) {
            walletAdapter?.loadMoreEnd()
        } else {
            walletAdapter?.loadMoreComplete()
        }
    }

    override fun initPresenter(): WalletListPresenter {
        return WalletListPresenter(this)
    }

    private var walletAdapter: WalletDetailAdpater? = null
    var page = 0
    // data is the list object given to WalletDetailAdpater in setEmptyView.
    val data = ArrayList<WalletRecordBean.DataBean>()
    val newData = ArrayList<WalletRecordBean.DataBean>()
    private var type = WALEENT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_list)
        initView()
        setEmptyView()
        back_iv.setOnClickListener(this)
        refresh.setOnRefreshListener(this)
    }

    private fun initView() {
        // Only the value WALEENT sets a title; any other value leaves title_tv unchanged.
        type = intent.getStringExtra(LIST_TYPE)
        when (type) {
            WALEENT -> title_tv.text = "钱包明细"
        }
    }

    private fun setEmptyView() {
        walletAdapter = WalletDetailAdpater(data)
        walletAdapter!!.setEmptyView(layoutInflater.inflate(R.layout.layout_empty, null))
        walletAdapter!!.setOnItemClickListener(this)
        walletAdapter!!.setOnLoadMoreListener(this, recycleView)
        recycleView.layoutManager = object : LinearLayoutManager(viewContext, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        recycleView.adapter = walletAdapter
        // The first request uses page 0, so its reply takes the replace branch of recordList.
        presenter.getRecordList(page, 20)
    }


    override fun singleClick(v: View?) {
        when (v?.id) {
            R.id.back_iv -> {
                finish()
            }
        }
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

    companion object {
        const val LIST_TYPE = "type"
        const val WALEENT = "wellent"
    }
}

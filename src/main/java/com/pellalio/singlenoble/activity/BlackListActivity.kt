/*
 * Shows a paged list of blocked users with pull-to-refresh and load-more, both using a page size
 * of 20. Page 0 replaces the list and later pages append to it. Tapping a row's delete button
 * records the row position and asks BlackListPresenter to unblock that user's id. The presenter's
 * cancelBlack callback then removes that row locally. While a row is being swiped, a red strip
 * with a white label is painted behind it.
 */
package com.pellalio.singlenoble.activity

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemSwipeListener
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.adapter.BlackListAdapter
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.modol.BlackListBean
import com.pellalio.singlenoble.presenter.BlackListPresenter
import com.pellalio.singlenoble.utils.DisplayUtil
import com.pellalio.singlenoble.view.BlackListView
import kotlinx.android.synthetic.main.activity_blacklist.*

class BlackListActivity : BaseActivity<BlackListPresenter>(), BlackListView, BaseQuickAdapter.OnItemChildClickListener, OnItemSwipeListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    // Created once in setEmptyView; every other use goes through safe calls.
    private var blackAdapter: BlackListAdapter? = null
    // Zero-based page index shared by onRefresh, which resets it, and onLoadMoreRequested, which
    // advances it. getBlackList reads it to choose between replacing and appending.
    var page = 0
    // Holds the tapped position between the request and the cancelBlack callback; a second tap
    // before the reply overwrites it.
    var deletePos = 0

    override fun cancelBlack() {
        blackAdapter?.data?.removeAt(deletePos)
        blackAdapter?.notifyItemRemoved(deletePos)
        val size = blackAdapter?.data?.size
        if (size != null) {
            // Rebinds the rows from the removed position onward so the positions they report on
            // later clicks match the shortened list.
            blackAdapter?.notifyItemRangeChanged(deletePos, size)
        }
    }

    override fun getBlackList(blackListBean: BlackListBean) {
        refresh.isRefreshing = false
        // On page 0 the whole list is replaced; otherwise the new rows are appended.
        if (page == 0)
            blackAdapter?.setNewData(blackListBean.data)
        else blackAdapter?.addData(blackListBean.data)
        // A short page marks the end. With 13 rows, loadMoreEnd stops further requests. With
        // exactly 20, another request is allowed, and it may come back empty.
        if (blackListBean.data.size < 20)
            blackAdapter?.loadMoreEnd()
        else blackAdapter?.loadMoreComplete()
    }

    override fun onLoadMoreRequested() {
        // The pre-increment advances the page before the call, so the first load-more after a
        // refresh asks for page 1.
        presenter.getBlackList(++page, 20)
    }

    override fun clearView(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
    }

    override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder?, pos: Int) {

    }

    override fun onItemSwipeStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
    }

    override fun onItemSwipeMoving(canvas: Canvas?, viewHolder: RecyclerView.ViewHolder?, dX: Float, dY: Float, isCurrentlyActive: Boolean) {
        // 34dp in pixels, used as the vertical centre of the label.
        val viewHeight = DisplayUtil.getInstance().dip2px(34)
        // 当左右滑动时
        canvas?.save()
        // Fills the whole canvas before the translate, so the red covers the area regardless of
        // the swipe offset.
        canvas?.drawColor(Color.RED)
        // The label's origin follows the swipe distance dX but sits 200px behind it.
        canvas?.translate(dX - 200, dY)
        val paint = Paint()
        paint.textSize = DisplayUtil.getInstance().sp2px(16f).toFloat()
        paint.color = Color.WHITE
        val fontMetrics = paint.fontMetrics
        // This centres the text's box on viewHeight. With top -40 and bottom 10, the baseline is
        // viewHeight + 20 - 5 = viewHeight + 15, and the box centre is baseline + (-40 + 10) / 2 =
        // viewHeight.
        val baseLine = viewHeight - fontMetrics.top / 2 - fontMetrics.bottom / 2
        canvas?.drawText(
                "删除",
                0F,
                baseLine,
                paint
        )
        // Undoes the translate so it does not carry over to later drawing on this canvas.
        canvas?.restore()
    }

    override fun initPresenter(): BlackListPresenter = BlackListPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blacklist)
        title_tv.text = "黑名单"
        setEmptyView()
        refresh.setOnRefreshListener(this)
        back_iv.setOnClickListener(this)
    }

    // Wires the adapter, divider, touch helper, empty view and layout manager, then starts the
    // first load. It is called once from onCreate.
    private fun setEmptyView() {
        blackAdapter = BlackListAdapter(ArrayList())
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        divider.setDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.divider_inset
            )!!
        )
        black_rv.addItemDecoration(divider)

        val callback = ItemDragAndSwipeCallback(blackAdapter)
        val touchHelper = ItemTouchHelper(callback)
        // ItemTouchHelper drives gestures on black_rv through the callback built around the
        // adapter.
        touchHelper.attachToRecyclerView(black_rv)

        blackAdapter?.emptyView = layoutInflater.inflate(R.layout.layout_empty, null)
        black_rv?.layoutManager = LinearLayoutManager(
                this@BlackListActivity,
                OrientationHelper.VERTICAL,
                false)
        black_rv?.adapter = blackAdapter
        // The adapter calls onLoadMoreRequested when black_rv scrolls to its end.
        blackAdapter?.setOnLoadMoreListener(this, black_rv)
        blackAdapter?.onItemChildClickListener = this
        // The first request is sent only after the adapter is attached, so getBlackList always has
        // an adapter to fill.
        onRefresh()
    }

    override fun onRefresh() {
        page = 0
        // Resetting page first makes getBlackList replace the list rather than append.
        presenter.getBlackList(page, 20)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view?.id) {
            R.id.delete_btn -> {
                deletePos = position
                // If the row, its user or the id is null, no request is sent, although deletePos
                // has already been updated.
                blackAdapter?.data?.get(position)?.user?.id?.let {
                    presenter.cancelBlack(it)
                }
            }

        }
    }

    override fun singleClick(v: View?) {
        when (v?.id) {
            R.id.back_iv -> finish()
        }
    }
}

/*
 * Shows one of three lists of the user's own data (published appointments, followers or people
 * followed), chosen by the "personal_center_type" intent extra kept in type. onCreate calls
 * initView, which binds the matching adapter to recycleView, then starts a first fetch through
 * onRefresh. MemberPresenter answers through the MemberView callbacks, which replace or append
 * rows. Pull-to-refresh and load-more both branch on type, so type must be set before any fetch.
 * Appointments use AppointmentAdapter, while followers and followed users share NearbyAdapter.
 */
package com.pellalio.singlenoble.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.adapter.AppointmentAdapter
import com.pellalio.singlenoble.adapter.NearbyAdapter
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.modol.AppointmentBean
import com.pellalio.singlenoble.modol.AppointmentListBean
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.modol.UserListBean
import com.pellalio.singlenoble.presenter.MemberPresenter
import com.pellalio.singlenoble.utils.DialogUtils
import com.pellalio.singlenoble.view.MemberView
import com.growingio.android.sdk.autoburry.VdsAgent
import kotlinx.android.synthetic.main.activity_member.*

/**
 *  个人预约、粉丝、关注的人列表
 */
class MemberActivity : BaseActivity<MemberPresenter>(), MemberView, SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    // Replaced in initView; a value outside the three handled cases binds no adapter and makes
    // refresh and load-more do nothing.
    private var type = "date"

    // Both adapters are built up front, but initView binds only one of them to recycleView.
    private val appointmentAdapter = AppointmentAdapter(ArrayList())
    private val nearbyAdapter = NearbyAdapter(ArrayList())

    // Opens HomePageActivity for userId, flagged as another person's page.
    override fun startHomePageActivity(value: String, userId: String) {
        startActivity(Intent(this, HomePageActivity::class.java)
            .putExtra("user_id", userId)
            .putExtra("which_one", "others_people"))
    }

    // Plain taps act only on user rows: the presenter gets type and the tapped user's id. Taps on
    // appointment rows are ignored.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        if (adapter !is AppointmentAdapter) {
            presenter.startActivity(type, (adapter.data[position] as UserBean).id)
        }
    }

    // Reload flag true, in contrast to onLoadMoreRequested, which passes false for the same three
    // cases.
    override fun onRefresh() {
        when (type) {
            "attention" -> presenter.getAttentionList(true)
            "date" -> presenter.getAppointmentList(true)
            "fans" -> presenter.getFansList(true)
        }
    }

    // Stops the spinner started by onCreate or by the swipe gesture.
    override fun closeSwipeRefreshView() {
        refresh.isRefreshing = false
    }

    // Only the more_iv icon reacts. Confirming the "删除" dialog asks the presenter to delete that
    // appointment by id, passing position so delAppointment can drop the same row. The cast
    // assumes the row is an AppointmentBean.
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        if (view?.id == R.id.more_iv) {
            val dialog: Dialog = DialogUtils.getInstance().reportDialog(viewContext, "删除", object : DialogUtils.ReportLinstener {
                override fun callBack() {
                    presenter.delAppointment((adapter.data[position] as AppointmentBean).id, position)
                }
            })
            dialog.show()
            // Reports the shown dialog to the GrowingIO tracking agent.
            VdsAgent.showDialog(dialog)
        }
    }

    override fun showAppointmentList(appointmentListBean: AppointmentListBean, isRefresh: Boolean) {
        if (isRefresh) {
            appointmentAdapter.replaceData(appointmentListBean.data)
        } else {
            appointmentAdapter.addData(appointmentListBean.data)
        }
        // Pages hold at most 20 items. For example, 13 items calls loadMoreEnd and stops further
        // requests, while exactly 20 calls loadMoreComplete so the next scroll asks for another
        // page.
        if (appointmentListBean.data.size < 20) {
            appointmentAdapter.loadMoreEnd()
        } else {
            appointmentAdapter.loadMoreComplete()
        }
    }

    override fun showFansList(userListBean: UserListBean, isRefresh: Boolean) {
        if (isRefresh) {
            nearbyAdapter.replaceData(userListBean.data)
        } else {
            nearbyAdapter.addData(userListBean.data)
        }
        if (userListBean.data.size < 20) {
            nearbyAdapter.loadMoreEnd()
        } else {
            nearbyAdapter.loadMoreComplete()
        }
    }

    // Same as showFansList, since both lists share nearbyAdapter.
    override fun showAttentionList(userListBean: UserListBean, isRefresh: Boolean) {
        if (isRefresh) {
            nearbyAdapter.replaceData(userListBean.data)
        } else {
            nearbyAdapter.addData(userListBean.data)
        }
        if (userListBean.data.size < 20) {
            nearbyAdapter.loadMoreEnd()
        } else {
            nearbyAdapter.loadMoreComplete()
        }
    }

    override fun onLoadMoreRequested() {
        when (type) {
            "attention" -> presenter.getAttentionList(false)
            "date" -> presenter.getAppointmentList(false)
            "fans" -> presenter.getFansList(false)
        }
    }

    override fun initPresenter(): MemberPresenter {
        return MemberPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member)
        // Must run first because it sets type, which onRefresh below reads.
        initView()
        back_iv.setOnClickListener(this)
        initiate_iv.setOnClickListener(this)
        refresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light)
        refresh.setOnRefreshListener(this)
        // Setting isRefreshing in code does not fire the listener, so onRefresh is called directly
        // to load the first page.
        refresh.isRefreshing = true
        onRefresh()
    }

    @SuppressLint("InflateParams")
    private fun initView() {
        type = intent.getStringExtra("personal_center_type")
        when (type) {
            "attention" -> {
                title_tv.text = "我关注的人"
                nearbyAdapter.bindToRecyclerView(recycleView)
                nearbyAdapter.onItemChildClickListener = this
                nearbyAdapter.onItemClickListener = this
                nearbyAdapter.setOnLoadMoreListener(this, recycleView)
                // Placeholder shown while the bound adapter has no rows.
                nearbyAdapter.emptyView = layoutInflater.inflate(R.layout.layout_empty, null)
            }
            "date" -> {
                title_tv.text = "我发布的约会"
                // Only the appointment list shows the button for publishing a new appointment.
                initiate_iv.visibility = View.VISIBLE
                appointmentAdapter.bindToRecyclerView(recycleView)
                appointmentAdapter.onItemChildClickListener = this
                appointmentAdapter.onItemClickListener = this
                appointmentAdapter.setOnLoadMoreListener(this, recycleView)
                appointmentAdapter.emptyView = layoutInflater.inflate(R.layout.layout_empty, null)
            }
            "fans" -> {
                title_tv.text = "我的粉丝"
                nearbyAdapter.bindToRecyclerView(recycleView)
                nearbyAdapter.onItemChildClickListener = this
                nearbyAdapter.onItemClickListener = this
                nearbyAdapter.setOnLoadMoreListener(this, recycleView)
                nearbyAdapter.emptyView = layoutInflater.inflate(R.layout.layout_empty, null)
            }
        }
    }

    // Removes the confirmed row at pos. notifyItemRangeChanged then rebinds the rows from pos
    // onward so that later clicks read the shifted positions. For example, deleting pos 2 of 5
    // leaves 4 rows and rebinds from index 2.
    override fun delAppointment(pos: Int) {
        showSuccessToast("删除成功")
        appointmentAdapter.data.removeAt(pos)
        appointmentAdapter.notifyItemRemoved(pos)
        appointmentAdapter.notifyItemRangeChanged(pos, appointmentAdapter.data.size)
    }

    override fun singleClick(v: View?) {
        when (v?.id) {
            R.id.back_iv -> {
                finish()
            }
            R.id.initiate_iv -> {
                // The chosen theme string goes to PublishAppointmentActivity as the "publishDate"
                // extra.
                val dialog: Dialog = DialogUtils.getInstance().slcDateThemeDialog(viewContext, object : DialogUtils.ThemeSelectListener{
                    override fun callback(s: String?) {
                        startActivity(Intent(viewContext, PublishAppointmentActivity::class.java).putExtra("publishDate", s))
                    }

                })
                dialog.show()
                VdsAgent.showDialog(dialog)
            }
        }
    }

}

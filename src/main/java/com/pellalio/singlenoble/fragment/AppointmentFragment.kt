/*
 * Shows a paged, pull-to-refresh list of AppointmentBean items, with AppointmentPresenter loading
 * and deleting and answering through the AppointmentView callbacks here. onViewCreated sets up the
 * SwipeRefreshLayout and AppointmentAdapter and then calls onRefresh for the first load. Refresh,
 * filter refresh and load-more all call getHomeDate with the same dateFilterBean but different
 * flags, and showData replaces or appends the result. Child-view taps open a profile or a
 * delete/report dialog. A confirmed delete comes back through delAppointment, which removes the
 * row by position.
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
import com.pellalio.singlenoble.adapter.AppointmentAdapter
import com.pellalio.singlenoble.base.BaseFragment
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.AppointmentBean
import com.pellalio.singlenoble.modol.AppointmentListBean
import com.pellalio.singlenoble.modol.FilterBean
import com.pellalio.singlenoble.presenter.AppointmentPresenter
import com.pellalio.singlenoble.utils.DialogUtils
import com.pellalio.singlenoble.view.AppointmentView
import com.growingio.android.sdk.autoburry.VdsAgent
import kotlinx.android.synthetic.main.fragment_recyclerview.*

class AppointmentFragment : BaseFragment<AppointmentPresenter>(), AppointmentView,
    SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener
    , BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {


    // Public so it can be changed from outside; whatever it holds is passed unchanged to the next
    // getHomeDate call, e.g. from filterRefresh.
    var dateFilterBean = FilterBean()
    // Starts empty; showData fills it and delAppointment removes rows from it by position.
    private var appointmentAdapter = AppointmentAdapter(arrayListOf())

    override fun delAppointment(pos: Int) {
        // Shows the success toast, then removes the row at pos; notifyItemRangeChanged rebinds
        // every row from pos on so later rows report their shifted positions.
        showSuccessToast("删除成功")
        appointmentAdapter.data.removeAt(pos)
        appointmentAdapter.notifyItemRemoved(pos)
        appointmentAdapter.notifyItemRangeChanged(pos, appointmentAdapter.data.size)
    }

    override fun initPresenter(): AppointmentPresenter {
        return AppointmentPresenter(this)
    }


    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        when (view?.id) {
            R.id.user_portrait_iv -> {
                // The portrait opens the tapped user's home page with which_one set to
                // others_people.
                startActivity(
                    Intent(
                        context,
                        HomePageActivity::class.java
                    ).putExtra(
                        "user_id",
                        (adapter.data[position] as AppointmentBean).user.id
                    )
                        .putExtra("which_one", "others_people")
                )
            }
            R.id.more_iv -> {
                // Only the more menu needs a logged-in user; a guest is sent to LoginActivity and
                // nothing else happens.
                if (!UserConfig.isLogined()) {
                    startActivity(Intent(context, LoginActivity::class.java))
                    return
                }
                //如果是自己
                if ((adapter.data[position] as AppointmentBean).user.id == UserConfig.getUserBean().user.id) {
                    val dialog: Dialog = DialogUtils.getInstance().reportDialog(
                        viewContext,
                        "删除",
                        object : DialogUtils.ReportLinstener {
                            override fun callBack() {
                                // The position travels with the id so delAppointment can remove
                                // the same row once the presenter reports success.
                                presenter.delAppointment(
                                    (adapter.data[position] as AppointmentBean).id,
                                    position
                                )
                            }

                        })
                    dialog.show()
                    VdsAgent.showDialog(dialog)
                } else {
                    val dialog: Dialog = DialogUtils.getInstance().reportDialog(
                        viewContext,
                        "举报",
                        object : DialogUtils.ReportLinstener {
                            override fun callBack() {
                                // Same ReportActivity as the dynamic list, but with report_type 0
                                // and the appointment's id.
                                startActivity(
                                    Intent(viewContext, ReportActivity::class.java)
                                        .putExtra(
                                            "report_id",
                                            (adapter.data[position] as AppointmentBean).id
                                        )
                                        .putExtra("report_type", 0)
                                )
                            }

                        })
                    dialog.show()
                    VdsAgent.showDialog(dialog)
                }
            }
        }
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }


    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.refresh.setColorSchemeResources(
            android.R.color.holo_blue_bright, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light
        )
        this.refresh.setOnRefreshListener(this)
        // Shows the spinner for the load started by onRefresh below, until closeSwipeRefreshView
        // turns it off.
        this.refresh.isRefreshing = true
        appointmentAdapter.apply {
            bindToRecyclerView(requireView().findViewById(R.id.recycleView))
            setOnItemChildClickListener(this@AppointmentFragment)
            // Load-more calls onLoadMoreRequested when the list nears its end; whether it can fire
            // again is decided by the loadMoreEnd or loadMoreComplete call in showData.
            setOnLoadMoreListener(this@AppointmentFragment, recycleView)
            setEmptyView(layoutInflater.inflate(R.layout.layout_empty, null))
        }
        onRefresh()
    }

    fun filterRefresh() {
        // Differs from onRefresh only in the second getHomeDate argument, true here and false
        // there; both pass true first and the current filter.
        presenter.getHomeDate(true, true, dateFilterBean)
    }

    override fun onRefresh() {
        // The first argument true here and false in onLoadMoreRequested is the only difference
        // between refresh and load-more.
        presenter.getHomeDate(true, false, dateFilterBean)
    }

    override fun onLoadMoreRequested() {
        presenter.getHomeDate(false, false, dateFilterBean)
    }

    override fun showData(appointmentListBean: AppointmentListBean, isRefresh: Boolean) {
        if (isRefresh) appointmentAdapter.replaceData(appointmentListBean.data)
        else appointmentAdapter.addData(appointmentListBean.data)
        // Fewer than 20 items, e.g. 7, ends load-more and shows its end state; exactly 20 keeps
        // load-more armed for another request.
        if (appointmentListBean.data.size < 20) appointmentAdapter.loadMoreEnd()
        else appointmentAdapter.loadMoreComplete()
    }

    override fun closeSwipeRefreshView() {
        // Safe call so a response that arrives after the view is torn down changes nothing here.
        this.refresh?.isRefreshing = false
    }


    override fun layoutId(): Int {
        // Same layout as AllDynamicFragment, which is why both fragments reach the refresh and
        // recycleView ids through the same synthetic import.
        return R.layout.fragment_recyclerview
    }
}

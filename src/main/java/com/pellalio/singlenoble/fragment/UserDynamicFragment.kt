/*
 * Shows one user's dynamic feed as a paged list and handles like, delete and report actions on its
 * items. onViewCreated reads the UserBean from the "user" argument, binds DynamicAdapter to
 * dynamic_rv and asks DynamicPresenter for the first page. Later pages come from
 * onLoadMoreRequested. The presenter calls back into showData, starSuccess and delSuccess, which
 * edit the adapter's list in place and notify the affected rows. Item child clicks pass a login
 * check, then open a delete or report dialog or send a like toggle to the presenter.
 */
package com.pellalio.singlenoble.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.activity.LoginActivity
import com.pellalio.singlenoble.activity.ReportActivity
import com.pellalio.singlenoble.adapter.DynamicAdapter
import com.pellalio.singlenoble.base.BaseFragment
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.DynamicBean
import com.pellalio.singlenoble.modol.DynamicListBean
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.presenter.DynamicPresenter
import com.pellalio.singlenoble.utils.DialogUtils
import com.pellalio.singlenoble.view.DynamicView
import com.growingio.android.sdk.autoburry.VdsAgent

/**
 * 用户动态信息流
 */
class UserDynamicFragment : BaseFragment<DynamicPresenter>(), DynamicView, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Set in onViewCreated; onLoadMoreRequested reads its id, so it must not run earlier.
     */
    lateinit var userBean: UserBean

    private val dynamicAdapter: DynamicAdapter =
        DynamicAdapter(ArrayList())


    override fun layoutId(): Int = R.layout.fragment_user_dynamic

    override fun onLoadMoreRequested() {
        presenter.getUserDynamic(userBean.id, false)
    }

    override fun closeSwipeRefreshView() {

    }

    override fun showData(dynamicListBean: DynamicListBean, isRefresh: Boolean) {
        if (isRefresh) {
            dynamicAdapter.replaceData(dynamicListBean.data)
        } else {
            dynamicAdapter.addData(dynamicListBean.data)
        }
        // A batch shorter than 20 is taken as the last page: 12 items call loadMoreEnd and stop
        // further requests, while 20 items call loadMoreComplete so scrolling can ask again.
        if (dynamicListBean.data.size < 20) {
            dynamicAdapter.loadMoreEnd()
        } else {
            dynamicAdapter.loadMoreComplete()
        }
    }

    override fun initPresenter(): DynamicPresenter = DynamicPresenter(this)
    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment was created without arguments or without a UserBean under "user".
        userBean = arguments!!.getSerializable("user") as UserBean
        dynamicAdapter.bindToRecyclerView(requireView().findViewById(R.id.dynamic_rv))
        dynamicAdapter.onItemChildClickListener = this
        dynamicAdapter.setOnLoadMoreListener(this, requireView().findViewById(R.id.dynamic_rv))
        dynamicAdapter.setEmptyView(layoutInflater.inflate(R.layout.layout_empty, null))
        presenter.getUserDynamic(userBean.id, false)
    }

    override fun starSuccess(type: Int, position: Int) {
        // Type 0 means a like was added, so is_zan 0 with zans 5 becomes is_zan 1 with zans 6; any
        // other type undoes it.
        if (type == 0) {
            dynamicAdapter.data[position].is_zan = 1
            dynamicAdapter.data[position].zans++
        } else {
            dynamicAdapter.data[position].is_zan = 0
            dynamicAdapter.data[position].zans--
        }
        dynamicAdapter.notifyItemChanged(position)
    }

    override fun delSuccess(position: Int) {
        dynamicAdapter.data.removeAt(position)
        dynamicAdapter.notifyItemRemoved(position)
        // Rebinds the rows from the removed position onward, so the rows that moved up get their
        // new position for later clicks.
        dynamicAdapter.notifyItemRangeChanged(position, dynamicAdapter.data.size)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // Every child action needs a logged-in user; otherwise only the login screen opens.
        if (!UserConfig.isLogined()) {
            startActivity(Intent(context, LoginActivity::class.java))
            return
        }
        when (view?.id) {
            R.id.more_iv -> {
                val user = (adapter.data[position] as DynamicBean).user
                // Own posts get a delete dialog and others' posts a report dialog with report_type
                // 1; both callbacks read the item at position only when confirmed.
                if (user.id == UserConfig.getUserBean().user.id) {
                    val dialog: Dialog = DialogUtils.getInstance().reportDialog(viewContext, "删除", object : DialogUtils.ReportLinstener {
                        override fun callBack() {
                            presenter.delDynamic((adapter.data[position] as DynamicBean).id, position)
                        }
                    })
                    dialog.show()
                    VdsAgent.showDialog(dialog)
                } else {
                    val dialog: Dialog = DialogUtils.getInstance().reportDialog(viewContext, "举报", object : DialogUtils.ReportLinstener {
                        override fun callBack() {
                            startActivity(Intent(viewContext, ReportActivity::class.java).putExtra("report_id", (adapter.data[position] as DynamicBean).id).putExtra("report_type", 1))
                        }
                    })
                    dialog.show()
                    VdsAgent.showDialog(dialog)
                }

            }
            R.id.praiseTv -> {
                // Sends 0 (like) when is_zan is 0 and 1 (unlike) otherwise, matching the type that
                // starSuccess later applies.
                presenter.star(if ((adapter.data[position] as DynamicBean).is_zan == 0) 0 else 1, (adapter.data[position] as DynamicBean).id, position)
            }
        }
    }


}

/*
 * Shows another user's profile from a UserBean passed in the fragment arguments: body data, dating
 * preferences, received comments and a contact section with WeChat and QQ. onViewCreated fills the
 * views, decides how much of the contact section shows, and builds the pay-channel dialog once. A
 * click on check_wechart checks login, then either spends the free monthly view quota through
 * presenter.viewContact or opens the pay-channel dialog. The presenter answers through payWechat,
 * payAli and the success callbacks, which unlock the contact locally and rerun showContact. Both
 * userBean and paySelectDialog are lateinit, so every callback depends on onViewCreated having run
 * first.
 */
package com.pellalio.singlenoble.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.activity.LoginActivity
import com.pellalio.singlenoble.adapter.CommentAdapter
import com.pellalio.singlenoble.base.BaseFragment
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.PayBean
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.presenter.UserInfomationPresenter
import com.pellalio.singlenoble.utils.DialogUtils
import com.pellalio.singlenoble.utils.FlowLayoutManager
import com.pellalio.singlenoble.utils.SimplePaddingDecoration
import com.pellalio.singlenoble.view.UserInfomationView
import kotlinx.android.synthetic.main.fragment_user_info.*

class UserInfomationFragment : BaseFragment<UserInfomationPresenter>(), UserInfomationView {
    // Set from the "user" argument in onViewCreated and replaced on each showContact call, so
    // payment success updates the same bean the click handler later checks.
    lateinit var userBean: UserBean
    lateinit var commentAdapter: CommentAdapter
    override fun payWechat(payBean: PayBean) {
        // Only unpacks the order bean; each field is passed unchanged, in order, to the
        // seven-argument payWechat overload.
        payWechat(payBean.appid, payBean.partnerid, payBean.prepayid, payBean.noncestr, payBean.timestamp, payBean.package_, payBean.sign)

    }

    override fun payAli(payBean: PayBean) {
        payAlipay(payBean.data)
    }

    override fun onWechatPaySuccess() {

        // Sets the permission locally so showContact fills in the values and hides the check
        // button without reloading the profile.
        userBean.view_data_permissions = 1
        showContact(userBean!!)
        showSuccessToast("支付成功")
    }

    override fun onAlipayPaySuccess() {
        userBean.view_data_permissions = 1
        showContact(userBean!!)
        showSuccessToast("支付成功")
    }

    // The branch chain hides only rows whose account string is empty, and the whole section plus
    // its button when both are empty. Views are never set back to VISIBLE here, so the result
    // builds on whatever visibility was already set.
    override fun showContact(userBean: UserBean) {
        this.userBean = userBean
        if (userBean.wx.isEmpty() && userBean.qq.isEmpty()) {
            contact_lable.visibility = View.GONE
            wechat_title_tv.visibility = View.GONE
            wechat_value.visibility = View.GONE
            qq_value.visibility = View.GONE
            qq_title_tv.visibility = View.GONE
            check_wechart.visibility = View.GONE
        } else if (userBean.wx.isEmpty() && userBean.qq.isNotEmpty()) {
            wechat_value.visibility = View.GONE
            wechat_title_tv.visibility = View.GONE
        } else if (userBean.wx.isNotEmpty() && userBean.qq.isEmpty()) {
            qq_value.visibility = View.GONE
            qq_title_tv.visibility = View.GONE
        }
        // Values are filled in only when the contact is unlocked or the profile is the viewer's
        // own; a viewer whose id matches sees them even with permission 0.
        if (userBean.view_data_permissions == 1 || userBean.id == UserConfig.getUserBean().user.id) {
            wechat_value.text = userBean.wx
            qq_value.text = userBean.qq
            check_wechart.visibility = View.GONE
        }


    }

    override fun initPresenter(): UserInfomationPresenter {
        return UserInfomationPresenter(this)
    }

    override fun layoutId(): Int {
        return R.layout.fragment_user_info
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWechat()
        check_wechart.setOnClickListener(this)
        // The arguments must hold a UserBean under "user"; if they are missing or hold another
        // type, the !! or the cast throws.
        userBean = arguments!!.getSerializable("user") as UserBean
        height_tv.text = userBean.height
        wight_value.text = userBean.body_weight

        if (userBean.dating_range != null)
            // Stored lists use "||" as separator, e.g. "a||b" is shown as "a,b"; a null field
            // leaves the view's text untouched.
            range_value.text = userBean.dating_range.replace("||", ",")
        if (userBean.dating_program != null)
            progam_value.text = userBean.dating_program.replace("||", ",")
        if (userBean.dating_expectations != null)
            expect_value.text = userBean.dating_expectations.replace("||", ",")//约会期望逗号分隔的字符串
        //1: 对外隐藏 0：对外开启

        if (userBean.social_account_hidden == 1) {
            if (userBean.id == UserConfig.getUserBean().user.id) {
                showContact(userBean)
            } else {
                contact_lable.visibility = View.GONE
                check_wechart.visibility = View.GONE
                wechat_title_tv.visibility = View.GONE
                wechat_value.visibility = View.GONE
                qq_value.visibility = View.GONE
                qq_title_tv.visibility = View.GONE
            }
        } else if (userBean.social_account_hidden == 0) {
            showContact(userBean)
        }
        var comment = userBean.comment

        commentAdapter = CommentAdapter(comment)
        commentAdapter.bindToRecyclerView(appraise_rv)
        appraise_rv.addItemDecoration(SimplePaddingDecoration(5))
        // Vertical scrolling is turned off for this flow layout.
        appraise_rv.layoutManager = object : FlowLayoutManager() {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }


        // The dialog is built once; its callback reads userBean when the channel is picked. "wx"
        // and "zfb" pass the same type string to buyContactWithOther.
        paySelectDialog = DialogUtils.getInstance().slcChannalPayDialog(context, true, object : DialogUtils.PayChannelListener {
            override fun callBack(type: String?, payState: Boolean) {
                when (type) {
                    "wx" -> {
                        presenter.buyContactWithOther(userBean.id, type)
                    }


                    "zfb" -> {
                        presenter.buyContactWithOther(userBean.id, type)
                    }

                    "wallet" -> {
                        // Both values are Strings parsed as Float, e.g. balance "10.5" against
                        // price "12" gives the warning toast and no request; a non-numeric string
                        // throws NumberFormatException.
                        if (UserConfig.getUserBean().user.balance.toFloat() >= userBean.contact_information_price.toFloat())
                            presenter.buyContactWithBalance(userBean.id)
                        else {
                            showWarmToast("余额不足")
                        }


                    }
                }

            }


        })
    }

    // Order of checks: not logged in opens LoginActivity; a permission other than 0 does nothing;
    // a quota above 0 confirms and then calls viewContact; otherwise a confirm dialog leads to the
    // pay-channel dialog. VIP status only picks which confirm dialog is used.
    override fun singleClick(v: View) {
        super.singleClick(v)
        when (v.id) {
            R.id.check_wechart -> {
                if (!UserConfig.isLogined()) {
                    startActivity(Intent(context, LoginActivity::class.java))
                    return
                } else {
                    if (userBean.view_data_permissions == 0) {
                        if (UserConfig.getUserBean().user.view_data_permissions_count > 0) {
                            if (UserConfig.getUserBean().user.vip == 1) {
                                DialogUtils.getInstance().titleDescDialog(context, "查看联系账号", "本月您还可免费查看${UserConfig.getUserBean().user.view_data_permissions_count}个用户", object : DialogUtils.DestoryListener {
                                    override fun callback(state: Boolean) {
                                        presenter.viewContact(userBean.id)
                                    }
                                }).show()

                            } else
                                DialogUtils.getInstance().destoryPhotoDialog(context, "查看联系账号", "本月您还可免费查看${UserConfig.getUserBean().user.view_data_permissions_count}个用户", "（充值会员，可免费查看更多）", object : DialogUtils.DestoryListener {
                                    override fun callback(state: Boolean) {
                                        presenter.viewContact(userBean.id)
                                    }
                                }).show()
                        } else {
                            if (UserConfig.getUserBean().user.vip == 1)
                                DialogUtils.getInstance().destoryPhotoDialog(context, "查看联系账号", "付费查看(¥${userBean.contact_information_price})", "（付过费用后，即可一直查看）", object : DialogUtils.DestoryListener {
                                    override fun callback(state: Boolean) {
                                        showDialog(paySelectDialog)
                                    }
                                }).show()
                            else
                                DialogUtils.getInstance().payAlbumDialog(context, "查看联系账号", "付费查看(¥${userBean.contact_information_price})", object : DialogUtils.DestoryListener {
                                    override fun callback(state: Boolean) {

                                        showDialog(paySelectDialog)
                                    }
                                }).show()
                        }
                    }
                }
            }
        }
    }

    // Assigned in onViewCreated; a click that shows it before then throws
    // UninitializedPropertyAccessException.
    lateinit var paySelectDialog: Dialog
}

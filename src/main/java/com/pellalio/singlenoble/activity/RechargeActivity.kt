/*
 * Lets the user pick one membership plan from a horizontal list and one payment channel, then asks
 * the presenter to start the recharge. The presenter answers through payAli or payWechat, which
 * pass the order fields to the inherited payment calls. A success callback asks the presenter to
 * refresh the user, and the screen closes only when updateUserInfo is called back. The list, the
 * chosen plan id and the channel are held here and checked on the pay button.
 */
package com.pellalio.singlenoble.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.adapter.RechargeMenberAdapter
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.modol.PayBean
import com.pellalio.singlenoble.modol.VipListBean
import com.pellalio.singlenoble.presenter.RechargePresenter
import com.pellalio.singlenoble.utils.ToastUtil
import com.pellalio.singlenoble.view.RechargeView
import kotlinx.android.synthetic.main.activity_recharge.*

class RechargeActivity : BaseActivity<RechargePresenter>(), RechargeView, BaseQuickAdapter.OnItemClickListener {
    override fun updateUserInfo() {
        finish()
    }

    override fun payAli(payBean: PayBean) {
        payAlipay(payBean.data)
    }

    override fun payWechat(payBean: PayBean) {
        // This one-argument override and the seven-argument payWechat it calls are separate
        // overloads; the signed order fields go through unchanged.
        payWechat(payBean.appid, payBean.partnerid, payBean.prepayid, payBean.noncestr, payBean.timestamp, payBean.package_, payBean.sign)
    }

    // Success does not close the screen here; finish happens in updateUserInfo after the
    // presenter's refresh returns.
    override fun onWechatPaySuccess() {
        showSuccessToast("支付成功")
        presenter.updateUserInfo()
    }

    override fun onAlipayPaySuccess() {
        showSuccessToast("支付成功")
        presenter.updateUserInfo()
    }

    // The same list instance is given to the adapter in initView, so the select flags changed in
    // onItemClick are what the adapter draws.
    private val data = ArrayList<VipListBean.DataBean>()
    private var type = ""//wx:微信  zfb:支付宝
    // Holds the chosen plan id; the empty string means no plan is chosen yet, and the pay button
    // checks for that.
    private var id_2 = ""
    private var adapter: RechargeMenberAdapter? = null

    override fun initPresenter(): RechargePresenter {
        return RechargePresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)
        initWechat()
        initView()
        back_iv.setOnClickListener(this)
        wx_iv.setOnClickListener(this)
        zfb_iv.setOnClickListener(this)
        pay.setOnClickListener(this)
    }

    override fun getVipList(vipListBean: VipListBean) {
        // Appends the response items to the shared list, then hands that list back to the adapter.
        for (i in 0 until vipListBean.data.size) {
            data.add(vipListBean.data[i])
        }
        adapter?.setNewData(data)
    }

    private fun initView() {
        title_tv.text = "会员充值"
        adapter = RechargeMenberAdapter(data)
        adapter!!.setOnItemClickListener(this)
        recharge_rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recharge_rv.adapter = adapter
        presenter.getVipList()
    }

    override fun onItemClick(adp: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Keeps a single selection: every flag is cleared, then the tapped row is marked, so
        // tapping position 2 of three rows leaves select values 0, 0, 1.
        for (i in 0 until data.size) {
            data[i].select = 0
        }
        data[position].select = 1
        id_2 = data[position].id
        adapter!!.notifyDataSetChanged()
    }

    override fun singleClick(v: View?) {
        when (v?.id) {
            R.id.back_iv -> finish()
            R.id.wx_iv -> {
                zfb_iv.isSelected = false
                // The other channel is cleared first, so at most one icon is selected, while
                // tapping the same icon again turns it off.
                wx_iv.isSelected = !wx_iv.isSelected
                type = "wx"
            }
            R.id.zfb_iv -> {
                wx_iv.isSelected = false
                zfb_iv.isSelected = !zfb_iv.isSelected
                type = "zfb"
            }
            R.id.pay -> {
                // The plan is checked before the channel, so with neither chosen only the plan
                // message shows.
                if (id_2 == "") {
                    ToastUtil.getInstance().showShortToast("请选择会员类型")
                } else if (!wx_iv.isSelected && !zfb_iv.isSelected) {
                    ToastUtil.getInstance().showShortToast("请选择支付方式")
                } else
                    presenter.rechargeVip(id_2, type)
            }
        }
    }
}

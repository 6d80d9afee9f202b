/*
 * Shows the recharge packages in a three-column grid, lets the user pick one package and one
 * payment method, then asks the presenter to start the recharge. The list `data` is shared with
 * the adapter, and selection state lives in `id_2` and `type`, which the pay button checks before
 * calling `rechargeMoney`. The presenter answers through the view callbacks: `payWechat`/`payAli`
 * hand the order fields to the inherited payment calls, and both success callbacks ask the
 * presenter to refresh the user, whose `updateUserInfo` then redraws the balance.
 */
package com.pellalio.singlenoble.activity

import android.os.Build
import android.os.Bundle
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.Html
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.adapter.RechargeCurrencyAdapter
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.MoneyListBean
import com.pellalio.singlenoble.modol.PayBean
import com.pellalio.singlenoble.presenter.CurrencyRechargePresenter
import com.pellalio.singlenoble.utils.ToastUtil
import com.pellalio.singlenoble.view.CurrencyRechargeView
import kotlinx.android.synthetic.main.activity_currency_recharge.*

class CurrencyRechargeActivity : BaseActivity<CurrencyRechargePresenter>(), CurrencyRechargeView, BaseQuickAdapter.OnItemClickListener {

    // Created in initView before the first list request, so getMoneyList's safe call always finds
    // it after onCreate.
    private var adapter: RechargeCurrencyAdapter? = null

    // Same list instance the adapter was built with; it is cleared and refilled in place rather
    // than replaced.
    private val data = ArrayList<MoneyListBean.DataBean>()

    // Id of the tapped package; it stays empty until an item is clicked, which the pay branch
    // tests for.
    private var id_2 = ""

    // Method of the icon tapped last. Tapping one icon clears the other, so whenever one icon is
    // selected at pay time this matches it.
    private var type = ""

    override fun onWechatPaySuccess() {
        presenter.updateUserInfo()
    }

    override fun onAlipayPaySuccess() {
        presenter.updateUserInfo()
    }

    override fun payWechat(payBean: PayBean) {
        // Unpacks the order into the seven-argument payWechat inherited from BaseActivity.
        payWechat(payBean.appid,payBean.partnerid,payBean.prepayid,payBean.noncestr,payBean.timestamp,payBean.package_,payBean.sign)
    }

    override fun payAli(payBean: PayBean) {
        payAlipay(payBean.data)
    }

    // Repeats initView's balance markup from the refreshed user, then always shows the success
    // toast, so it is meant only for after a payment.
    override fun updateUserInfo() {
        val userBean = UserConfig.getUserBean()
        val user = userBean.user
        val text = "<font color=\"#80858E\">当前账户余额：</font>" + "<font color=\"#9EC7FE\">" + user.balance + "</font>" + "<font color=\"#80858E\"><small>" + "贵族币" + "</small></font>"
        // The flagged fromHtml exists only from API 24; older devices use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            currency_tv.text = Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        } else {
            currency_tv.text = Html.fromHtml(text)
        }
        ToastUtil.getInstance().showShortToast("充值成功")
    }

    override fun getMoneyList(moneyListBean: MoneyListBean) {
        // Clears every select flag while copying, so a reloaded list starts with nothing
        // highlighted.
        data.clear()
        for (i in 0 until moneyListBean.data.size) {
            moneyListBean.data[i].select = false
            data.add(moneyListBean.data[i])
        }
        adapter?.setNewData(data)
    }

    // Single choice. With six packages, tapping position 2 clears all six flags, sets
    // data[2].select and stores data[2].id in id_2. setNewData then redraws the grid.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        for (i in 0 until data.size) {
            data[i].select = false
        }
        data[position].select = true
        id_2 = data[position].id
        this.adapter!!.setNewData(data)
    }

    override fun initPresenter(): CurrencyRechargePresenter {
        return CurrencyRechargePresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_currency_recharge)
        initView()
        initWechat()
        back_iv.setOnClickListener(this)
        wx_iv.setOnClickListener(this)
        zfb_iv.setOnClickListener(this)
        pay.setOnClickListener(this)
        right_tv.setOnClickListener(this)
    }

    private fun initView() {
        title_tv.text = "充值"
        val userBean = UserConfig.getUserBean()
        val user = userBean.user
        val text = "<font color=\"#80858E\">当前账户余额：</font>" + "<font color=\"#9EC7FE\">" + user.balance + "</font>" + "<font color=\"#80858E\"><small>" + "贵族币" + "</small></font>"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            currency_tv.text = Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        } else {
            currency_tv.text = Html.fromHtml(text)
        }
        adapter = RechargeCurrencyAdapter(data)
        adapter!!.setOnItemClickListener(this)
        recharge_rv.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        recharge_rv.adapter = adapter
        // Requested after the adapter is attached, so the reply can fill the visible list.
        presenter.getMoneyList()
    }

    override fun singleClick(v: View?) {
        when (v?.id) {
            R.id.back_iv -> finish()
            R.id.zfb_iv -> {
                wx_iv.isSelected = false
                zfb_iv.isSelected = !zfb_iv.isSelected
                type = "zfb"
            }
            R.id.wx_iv -> {
                zfb_iv.isSelected = false
                wx_iv.isSelected = !wx_iv.isSelected
                type = "wx"
            }
            // Checks in order: a package must be chosen before the method check runs.
            R.id.pay -> if ("" == id_2) {
                ToastUtil.getInstance().showShortToast("请选择充值类型")
            } else {
                if (!wx_iv.isSelected && !zfb_iv.isSelected) {
                    ToastUtil.getInstance().showShortToast("请选择支付方式")
                    return
                }
                presenter.rechargeMoney(id_2, type)
            }
            else -> {
            }
        }
    }
}

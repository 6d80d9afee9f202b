/*
 * Handles withdrawals to a linked Alipay account. The balance shown comes from the user cached in
 * UserConfig, and onResume asks the presenter for the account list each time the screen shows. The
 * presenter calls withdraw(), updateUserInfo() and getZfbAccount() back on this view. Accounts are
 * kept in two parallel lists that the picker dialog indexes, and the chosen account text plus its
 * name are sent when the user submits. After a new account is bound, setAccount stops the next
 * reload from replacing that choice with the first account in the list.
 */
package com.pellalio.singlenoble.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.ZfbListBean
import com.pellalio.singlenoble.presenter.WithDrawPresenter
import com.pellalio.singlenoble.utils.DialogUtils
import com.pellalio.singlenoble.utils.ToastUtil
import com.pellalio.singlenoble.view.WithDrawView
import kotlinx.android.synthetic.main.activity_withdraw.*

class WithDrawActivity : BaseActivity<WithDrawPresenter>(), WithDrawView {

    // Holds the username of the selected account; while it is empty, submitting is refused.
    var name: String = ""

    // While true, each account load selects the first account returned.
    var setAccount = true

    // accounts and names run in parallel, and index 0 is the "add account" entry with an empty
    // name; for example, two bound accounts give both lists a size of 3.
    var accounts = ArrayList<String>()

    var names = ArrayList<String>()

    override fun initPresenter(): WithDrawPresenter {
        return  WithDrawPresenter(this)
    }

    // Called after a submission succeeds: it refreshes the user data and empties the amount field.
    override fun withdraw() {
        presenter.updateUserInfo()
        withdraw_et.text.clear()
        ToastUtil.getInstance().showShortToast("提现申请已提交")
    }

    override fun updateUserInfo() {
        val data = UserConfig.getUserBean().user
        balance_tv.text = "可提现贵族币${data.balance}，"
    }

    override fun getZfbAccount(zfbListBean: ZfbListBean) {
        // With an empty list only the placeholder text changes; accounts and names are left as
        // they were.
        if (zfbListBean.data.size == 0) {
            zfb_account_tv.text = "绑定支付宝账号"
        } else {
            accounts.clear()
            names.clear()
            accounts.add("新增支付宝账号")
            names.add("")
            if (setAccount) {
                name = zfbListBean.data[0].username
                zfb_account_tv.text = zfbListBean.data[0].account_number
            }
            for (i in 0 until zfbListBean.data.size) {
                accounts.add(zfbListBean.data[i].account_number)
                names.add(zfbListBean.data[i].username)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw)
        back_iv.setOnClickListener(this)
        choose_zfb_iv.setOnClickListener(this)
        withdraw_tv.setOnClickListener(this)
        withdraw_all_tv.setOnClickListener(this)
    }

    // Because the reload happens here, the list is fetched again after returning from
    // BindZfbActivity.
    override fun onResume() {
        super.onResume()
        initView()
    }


    private fun initView() {
        title_tv.text = "提现"
        balance_tv.text = "可提现贵族币${UserConfig.getUserBean().user.balance}，"
        presenter.getZfbAccount()
    }

    override fun singleClick(v: View?) {
        when (v?.id) {
            R.id.back_iv ->  finish()
            R.id.withdraw_all_tv -> {
                // "All" fills in the balance divided by 10 and cut to a whole number; a balance of
                // 95 gives 9.
                withdraw_et.setText(((UserConfig.getUserBean().user.balance.toFloat()) / 10).toInt().toString())
                withdraw_et.setSelection(withdraw_et.text.length)
            }
            R.id.choose_zfb_iv -> {
                // The lists stay empty until a non-empty account list has been loaded, so the user
                // goes straight to binding an account.
                if (accounts.size == 0) {
                    startActivity(Intent(this, BindZfbActivity::class.java))
                } else {
                    val wheelDialog = DialogUtils.getInstance().singleWheel1(this, accounts, "选择支付宝账号", object : DialogUtils.PaySelectWheelListener {
                        override fun callBack(index: Int) {
                            if (index == 0) {
                                // Picking index 0 opens the binding screen; onActivityResult
                                // checks only the result code, not this 108.
                                startActivityForResult(Intent(this@WithDrawActivity, BindZfbActivity::class.java), 108)
                            } else {
                                zfb_account_tv.text = accounts[index]
                                name = names[index]
                            }                        }
                    })
                    wheelDialog.show()
                }
            }
            R.id.withdraw_tv -> {
                // Checking against the placeholder text from getZfbAccount catches the case where
                // no account is bound.
                if (withdraw_et.text.isEmpty() || zfb_account_tv.text.toString() == "绑定支付宝账号" || name == "") {
                    ToastUtil.getInstance().showShortToast("请填写提现信息")
                } else if ( withdraw_et.text.toString().toInt() == 0) {
                    ToastUtil.getInstance().showShortToast("请填写提现金额")
                } else
                    presenter.withdraw(withdraw_et.text.toString(), zfb_account_tv.text.toString(), name)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 2 with data carries the new account and name; they are shown at once, and
        // setAccount is turned off so the reload that follows keeps them.
        if (resultCode == 2 && data != null) {
            zfb_account_tv.text = data.getStringExtra("NEW_ZFB_FINISH")
            name = data.getStringExtra("NEW_ZFB_NAME_FINISH")
            setAccount = false
            presenter.getZfbAccount()
        }
    }

  }

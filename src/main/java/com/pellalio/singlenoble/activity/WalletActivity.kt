/*
 * Wallet screen that shows the user's balance and opens the wallet detail list, withdrawal and
 * recharge screens. Click listeners are set once in onCreate, while the title and balance texts
 * are filled in onResume from the stored user data.
 */
package com.pellalio.singlenoble.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.presenter.WalletPresenter
import com.pellalio.singlenoble.view.WalletView
import kotlinx.android.synthetic.main.activity_wallet.*

/**
 * 我的钱包
 */
class WalletActivity : BaseActivity<WalletPresenter>(), WalletView {
    override fun initPresenter(): WalletPresenter {
        return WalletPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        back_iv.setOnClickListener(this)
        right_tv.setOnClickListener(this)
        out_money_view.setOnClickListener(this)
        reccharge_view.setOnClickListener(this)
    }

    // initView runs on every resume rather than only in onCreate, so the balance is read again
    // from UserConfig each time this screen returns to the front.
    override fun onResume() {
        super.onResume()
        initView()
    }

    private fun initView() {
        title_tv.text = "我的钱包"
        right_tv.text = "钱包明细"
        // The same balance value is written to two views, money_tv and totalsum.
        money_tv.text = UserConfig.getUserBean().user.balance.toString()
        totalsum.text = UserConfig.getUserBean().user.balance.toString()
        right_tv.visibility = View.VISIBLE
    }

    override fun singleClick(v: View?) {
        when (v?.id) {
            R.id.back_iv -> {
                finish()
            }
            R.id.right_tv -> {
                // The extra "wellent" equals WalletListActivity.WALEENT, the only type value for
                // which that screen sets a title.
                startActivity(Intent(this, WalletListActivity::class.java).putExtra("type", "wellent"))
            }
            R.id.out_money_view -> {
                startActivity(Intent(this, WithDrawActivity::class.java))
            }
            R.id.reccharge_view -> {
                startActivity(Intent(this, CurrencyRechargeActivity::class.java))
            }
        }
    }

}

/*
 * Shows the user agreement. onCreate asks the presenter for it, and the presenter's showData
 * callback loads the returned data string into the WebView as a URL.
 */
package com.pellalio.singlenoble.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.modol.AgreementBean
import com.pellalio.singlenoble.presenter.AgreementPresenter
import com.pellalio.singlenoble.view.AgreementView
import kotlinx.android.synthetic.main.activity_web_view.*

// 用户协议：协议接口返回页面地址，在 WebView 中打开
class AgreeActivity : BaseActivity<AgreementPresenter>(), AgreementView {

    override fun initPresenter() = AgreementPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        title_tv.text = "用户协议"
        back_iv.setOnClickListener(this)
        // With no WebViewClient set, link navigation would be handed to an outside browser; a
        // plain client keeps the pages inside this WebView.
        webView.webViewClient = WebViewClient()
        presenter.getAgreement()
    }

    override fun showData(agreementBean: AgreementBean) {
        webView.loadUrl(agreementBean.data)
    }

    override fun singleClick(v: View?) {
        if (v?.id == R.id.back_iv) finish()
    }
}

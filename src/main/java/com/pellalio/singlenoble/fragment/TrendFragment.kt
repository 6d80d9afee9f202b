/*
 * Shows a web page in a WebView as soon as the view is created. It first configures the WebView's
 * settings, then loads the address from HttpConstants.host with the user's token sent as a request
 * header.
 */
package com.pellalio.singlenoble.fragment

import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebViewClient
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.base.BaseFragment
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.presenter.TrendPresenter
import com.pellalio.singlenoble.view.TrendView
import com.growingio.android.sdk.autoburry.VdsAgent
import kotlinx.android.synthetic.main.fragment_trend.*

class TrendFragment : BaseFragment<TrendPresenter>(), TrendView {

    override fun initPresenter() = TrendPresenter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWebView()
    }

    private fun initWebView() {
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.javaScriptEnabled = true
        webView.settings.setGeolocationEnabled(true)
        webView.settings.domStorageEnabled = true
        webView.settings.builtInZoomControls = true
        webView.settings.setSupportZoom(false)
        webView.settings.displayZoomControls = true         //设置出现缩放工具
        // mixedContentMode exists only from Lollipop on, so older devices keep their default
        // behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
        webView.requestFocus()
        webView.isFocusable = true
        // Read each time the view is created, so the header carries whatever token is current at
        // that moment.
        val userBean = UserConfig.getUserBean()
        // The user token goes in a request header, as for the API, and stays out of the address.
        val url = com.pellalio.singlenoble.http.HttpConstants.host("https://h5.example/", "")
        webView.loadUrl(url, mapOf("TOKEN" to userBean.token))
        // Hands the same url to VdsAgent right after the WebView's own load call.
        VdsAgent.loadUrl(webView, url)
    }

    override fun layoutId() = R.layout.fragment_trend

}

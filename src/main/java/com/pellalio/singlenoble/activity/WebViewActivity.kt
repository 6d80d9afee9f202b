/*
 * Shows a web page in a WebView: the HTML passed in the "rich_text" extra, or a remote page
 * requested with the user's token header when that extra is absent. When the page asks for a file,
 * the callback it hands over is kept in a field and a gallery pick is launched. onActivityResult
 * matches the request code to that field, passes the picked image back and then drops the
 * callback. Request code 4 serves the single-Uri callbacks and 3 serves the Uri-array one. Back
 * steps through the WebView history before it leaves the screen.
 */
package com.pellalio.singlenoble.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.base.BaseSimpleActivity
import com.pellalio.singlenoble.http.UserConfig
import kotlinx.android.synthetic.main.activity_web_view.*

class WebViewActivity : BaseSimpleActivity() {
    companion object {
        const val FILECHOOSER_RESULTCODE = 4
        const val FILECHOOSER_RESULTCODE_5 = 3
    }

    /**
     * Callback of the legacy openFileChooser
     */
    private var mUploadMessage: ValueCallback<Uri>? = null

    /**
     * Callback of onShowFileChooser
     */
    private var mUploadMessages: ValueCallback<Array<Uri>>? = null
    private var mfileChooserParams: WebChromeClient.FileChooserParams? = null
    // getStringExtra returns null when the extra is missing, so onCreate replaces this "" default,
    // and null is what selects the remote page; an empty-string extra still takes the HTML branch.
    var richText:String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        richText = intent.getStringExtra("rich_text")
        initWebView()
        back_iv.setOnClickListener { onBackPressed() }
    }

    private fun initWebView() {
        val webSettings = webView.settings
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.javaScriptEnabled = true
        webSettings.setGeolocationEnabled(true)
        webSettings.domStorageEnabled = true
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = true
        webSettings.setSupportZoom(false)
        // 5.0起可设置混合内容：https页面不加载http资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        webView.webViewClient = WebViewClient()
        webView.requestFocus()
        webView.isFocusable = true
        if (richText != null) {
            title_tv.text = "平台通知"
            // With a null base URL the HTML has no origin of its own, so relative links and
            // resources in it have nothing to resolve against.
            webView.loadDataWithBaseURL(null, richText, "text/html", "UTF-8", null)
        } else {
            title_tv.text = "运势"
            val url = com.pellalio.singlenoble.http.HttpConstants.host("https://h5.example/", "")
            // The TOKEN header goes only with this first request; links the user follows in the
            // page are loaded without it.
            webView.loadUrl(url, mapOf("TOKEN" to UserConfig.getUserBean().token))
        }

        webView.webChromeClient = object : WebChromeClient() {
            // Returning true tells the WebView that the app will answer filePathCallback;
            // onActivityResult does that for request code 3.
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
                mUploadMessages = filePathCallback
                mfileChooserParams = fileChooserParams
                take5()

                return true
            }


            // This and the next overload are not overrides; like the three-argument form, each
            // stores the single-Uri callback and calls take().
            fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String) {
                mUploadMessage = uploadMsg
                take()
            }


            fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
                mUploadMessage = uploadMsg
                take()
            }

            override fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String, capture: String) {
                mUploadMessage = uploadMsg
                take()
            }
        }
    }

    // Uses request code 4, so the result is read as one Uri and given to mUploadMessage.
    private fun take() {
        val i = Intent(Intent.ACTION_PICK)
        i.type = "image/*"
        this.startActivityForResult(Intent.createChooser(i, "选择相册"), WebViewActivity.FILECHOOSER_RESULTCODE)
    }

    private fun take5() {
        val i = Intent(Intent.ACTION_PICK)

        i.type = "image/*"

        this.startActivityForResult(Intent.createChooser(i, "选择相册"), WebViewActivity.FILECHOOSER_RESULTCODE_5)
    }

    /**
     * Hands the picked image to the pending file chooser callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            WebViewActivity.FILECHOOSER_RESULTCODE -> {
                // A null callback means nothing is waiting for an answer, so the result is
                // ignored.
                if (null == this.mUploadMessage)
                    return
                // A result with no data still answers the page with null and clears the callback,
                // so a later file request starts fresh.
                if (null == data) {
                    this.mUploadMessage?.onReceiveValue(null)
                    this.mUploadMessage = null
                    return
                }

                // Only RESULT_OK passes on the picked Uri; for example, a cancelled pick that
                // still returns data delivers null.
                val tempFile = if (resultCode == Activity.RESULT_OK) {
                    data.data
                } else null
                this.mUploadMessage!!.onReceiveValue(tempFile)
                this.mUploadMessage = null
            }
            WebViewActivity.FILECHOOSER_RESULTCODE_5 -> {
                if (null == this.mUploadMessages)
                    return
                if (null == data) {
                    this.mUploadMessages!!.onReceiveValue(null)
                    return
                }

                if (data != null) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        // parseResult turns the result code and data into the Uri array the page
                        // expects.
                        this.mUploadMessages!!.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
                    }
                    this.mUploadMessages = null
                }
            }
        }
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}

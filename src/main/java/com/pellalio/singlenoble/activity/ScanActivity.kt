/*
 * Extends the QR capture screen so each decoded string is sent to the scanRedpacket endpoint. A
 * success response shows a dialog whose callback returns RESULT_OK to the caller and leaves the
 * screen.
 */
package com.pellalio.singlenoble.activity

import android.app.Activity

import com.pellalio.singlenoble.base.BaseBean
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.utils.DialogUtils
import com.growingio.android.sdk.autoburry.VdsAgent

import io.github.xudaojie.qrcodelib.CaptureActivity

class ScanActivity : CaptureActivity() {


    override fun handleResult(resultString: String) {
        super.handleResult(resultString)
        // Only onSuccess is overridden, so failures fall to DataCallback's default handling and no
        // result is set.
        RxJavaHelper.getInstance().toSubscribe(
                RetrofitHelper.getInstance().apiHelper.scanRedpacket(resultString),
                object : DataCallback<BaseBean>(this) {
                    override fun onSuccess(response: BaseBean) {
                        val scanSuccessDialog = DialogUtils.getInstance().getScanSuccessDialog(this@ScanActivity,object : DialogUtils.CallBack{
                            override fun callBack() {
                                // The result is set before leaving, so the launching screen sees
                                // RESULT_OK.
                                setResult(Activity.RESULT_OK)
                                onBackPressed()
                            }
                        })
                        scanSuccessDialog.show()
                        VdsAgent.showDialog(scanSuccessDialog)
                    }

                })
    }
}

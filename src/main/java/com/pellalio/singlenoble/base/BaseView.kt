package com.pellalio.singlenoble.base

import android.content.Context
import com.pellalio.singlenoble.http.DataBean

/**
 * Callbacks every screen offers its presenter: toasts, a Context and request outcomes.
 */
interface BaseView {
    fun showSuccessToast(s: Any)
    fun showToast(s: Any)
    fun showWarmToast(s: Any)
    fun getViewContext(): Context
    fun requestFailed()
    fun getCodeSucceess(codeBean: DataBean)
}

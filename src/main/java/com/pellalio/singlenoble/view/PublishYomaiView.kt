/*
 * Screen callbacks that receive the url string through completeUpload and signal publishSuccess.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView

interface PublishYomaiView : BaseView {
    fun completeUpload(url: String)
    fun publishSuccess()
}

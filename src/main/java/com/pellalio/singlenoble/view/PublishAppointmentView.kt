/*
 * Screen callbacks that receive an uploaded img string and signal publishSuccess.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView

interface PublishAppointmentView : BaseView {
    fun uploadSuccess(img: String)
    fun publishSuccess()
}

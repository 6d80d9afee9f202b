/*
 * Callback a screen implements to receive and display an AgreementBean, alongside the shared
 * BaseView contract.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView
import com.pellalio.singlenoble.modol.AgreementBean

interface AgreementView : BaseView {
    fun showData(agreementBean: AgreementBean)
}

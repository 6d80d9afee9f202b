/*
 * Screen callback that receives a WalletRecordBean through recordList to display.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView
import com.pellalio.singlenoble.modol.WalletRecordBean

interface WalletListView : BaseView {
    fun recordList(walletRecordBean: WalletRecordBean)
}

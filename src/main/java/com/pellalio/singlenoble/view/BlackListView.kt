/*
 * Screen callbacks that receive a BlackListBean of entries and react when cancelBlack completes.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView
import com.pellalio.singlenoble.modol.BlackListBean

interface BlackListView : BaseView {
    fun getBlackList(blackListBean: BlackListBean)
    fun cancelBlack()
}

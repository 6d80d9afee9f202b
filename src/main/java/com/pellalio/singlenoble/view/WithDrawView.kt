/*
 * Screen callbacks for withdrawal: receive a ZfbListBean of accounts, react to withdraw, and
 * refresh user info.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView
import com.pellalio.singlenoble.modol.ZfbListBean

interface WithDrawView : BaseView {
    fun getZfbAccount(zfbListBean: ZfbListBean)
    fun withdraw()
    fun updateUserInfo()
}

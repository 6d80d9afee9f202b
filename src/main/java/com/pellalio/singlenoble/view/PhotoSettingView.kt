/*
 * Screen callbacks that each receive a PhotoListBean, one for the deletePhoto result and one for
 * the burnPhoto result.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView
import com.pellalio.singlenoble.modol.PhotoListBean

interface PhotoSettingView : BaseView {
    fun deletePhoto(photoBean: PhotoListBean)
    fun burnPhoto(photoBean: PhotoListBean)
}

/*
 * Screen callback that receives a PhotoListBean through photo to display.
 */
package com.pellalio.singlenoble.view

import com.pellalio.singlenoble.base.BaseView
import com.pellalio.singlenoble.modol.PhotoListBean

interface PhotoView : BaseView {
    fun photo(photoBean: PhotoListBean)
}

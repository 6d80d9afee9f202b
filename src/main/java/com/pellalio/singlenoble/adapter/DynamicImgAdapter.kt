/*
 * Shows each image URL string as one item_img thumbnail loaded through GlideUtil. DynamicAdapter
 * fills it from a post's "||"-separated image list.
 */
package com.pellalio.singlenoble.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.utils.GlideUtil

class DynamicImgAdapter(data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_img, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        GlideUtil.showImage(mContext, item, helper.getView(R.id.img_iv))
    }
}

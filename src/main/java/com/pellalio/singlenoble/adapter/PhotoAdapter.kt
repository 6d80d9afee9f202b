/*
 * Shows PhotoBean images with a layout per type (0 item_img_destroy, 1 item_img_pay, 2
 * item_img_destroyed, 3 item_img) and blurs every image except those of type 3.
 */
package com.pellalio.singlenoble.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.modol.PhotoBean
import com.pellalio.singlenoble.utils.GlideUtil


class PhotoAdapter(data: List<PhotoBean>) : BaseQuickAdapter<PhotoBean, BaseViewHolder>(R.layout.item_img, data) {
    init {
        multiTypeDelegate = object : MultiTypeDelegate<PhotoBean>() {
            override fun getItemType(t: PhotoBean?): Int {
                // A null item throws a NullPointerException here because of !!.
                return t!!.type
            }
        }
        multiTypeDelegate.registerItemType(0,R.layout.item_img_destroy)
            .registerItemType(1,R.layout.item_img_pay)
            .registerItemType(2,R.layout.item_img_destroyed)
            .registerItemType(3,R.layout.item_img)
    }

    override fun convert(helper: BaseViewHolder?, item: PhotoBean?) {

        // Only type 3 loads the plain image; types 0, 1 and 2 go through GlideUtil.showBlurImage
        // into the same image_iv.
        if (item!!.type ==3){
            GlideUtil.showImage(mContext,item.image,helper!!.getView(R.id.image_iv))
        }else{
            GlideUtil.showBlurImage(mContext,item.image,helper!!.getView(R.id.image_iv))
        }
    }
}

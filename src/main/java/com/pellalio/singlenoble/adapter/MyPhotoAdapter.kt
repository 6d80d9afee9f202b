/*
 * Shows PhotoBean images in rows whose layout is picked from each bean's type, and every row loads
 * its image unblurred through GlideUtil.showImage into image_iv.
 */
package com.pellalio.singlenoble.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.modol.PhotoBean
import com.pellalio.singlenoble.utils.GlideUtil


class MyPhotoAdapter(data:List<PhotoBean>):BaseQuickAdapter<PhotoBean,BaseViewHolder>(R.layout.item_img,data){
    init {
        multiTypeDelegate = object : MultiTypeDelegate<PhotoBean>() {
            override fun getItemType(t: PhotoBean?): Int {
                return t!!.type
            }
        }
        // Types 0 and 2 share item_myimg_destroy, 1 uses item_myimg_pay and 3 uses item_img; each
        // of these layouts needs an image_iv, because convert looks it up for every type.
        multiTypeDelegate.registerItemType(0,R.layout.item_myimg_destroy)
            .registerItemType(1,R.layout.item_myimg_pay)
            .registerItemType(2,R.layout.item_myimg_destroy)
            .registerItemType(3,R.layout.item_img)
    }

    override fun convert(helper: BaseViewHolder?, item: PhotoBean) {
        GlideUtil.showImage(mContext,item.image,helper!!.getView(R.id.image_iv))

    }
}

/*
 * Binds album photos and an add tile in one layout, switching per item which of two containers is
 * visible. Photos also show a burn icon whose selected state marks burn photos. Taps on the delete
 * and burn icons are reported as child clicks.
 */
package com.pellalio.singlenoble.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.modol.PhotoBean
import com.pellalio.singlenoble.utils.GlideUtil

/**
 * 相册
 * 上传图片的adapter
 */
class AlbumAdapter(datas: List<PhotoBean>) :
    BaseQuickAdapter<PhotoBean, BaseViewHolder>(R.layout.item_album_add_img, datas) {
    override fun convert(helper: BaseViewHolder?, item: PhotoBean?) {
        // A null item throws NullPointerException instead of binding. setGone(id, true) makes the
        // view visible, so add items show only itemAddImgCl.
        if (item?.isAdd ?: throw NullPointerException()) {
            helper?.setGone(R.id.itemImgCl, false)
            helper?.setGone(R.id.itemAddImgCl, true)
        } else {
            helper?.setGone(R.id.itemImgCl, true)
            helper?.setGone(R.id.itemAddImgCl, false)

            GlideUtil.showImage(mContext, item?.image, helper!!.getView(R.id.itemImageview))
            helper?.setGone(R.id.fair_iv,true)
            var burn_icon = helper?.getView<ImageView>(R.id.fair_iv)
            // fair_iv is always shown for photos. It is selected only when burn == 1, so any other
            // burn value reads as unselected.
            burn_icon?.isSelected = item?.burn == 1

            helper?.addOnClickListener(R.id.delect)
            helper?.addOnClickListener(R.id.fair_iv)
        }
    }
}

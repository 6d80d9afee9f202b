/*
 * Shows the picked images of an upload grid plus an add tile. Each MyLocalMedia is typed by
 * isAddImg through a MultiTypeDelegate, so add entries use item_add_upimg and the rest use
 * item_add_img. Only picture rows are bound: a path is chosen from the crop and compression flags
 * and loaded into the image view, and the delete button is exposed as a child click.
 */
package com.pellalio.singlenoble.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.modol.MyLocalMedia
import com.pellalio.singlenoble.utils.GlideUtil

/**
 * 上传图片的adapter
 */
class AddImgAdapter(datas: List<MyLocalMedia>) :
    BaseQuickAdapter<MyLocalMedia, BaseViewHolder>(R.layout.item_add_img, datas) {

    /**
     * View type keys for the delegate. They must differ, because registerItemType maps each key to
     * exactly one layout.
     */
    private val PICTURE = 1
    private var ADD_PIC: Int = 0

    init {
        multiTypeDelegate = object : MultiTypeDelegate<MyLocalMedia>() {
            override fun getItemType(t: MyLocalMedia): Int {

                return if(t.isAddImg()) ADD_PIC else PICTURE
            }
        }
        multiTypeDelegate.registerItemType(ADD_PIC, R.layout.item_add_upimg)
            .registerItemType(PICTURE, R.layout.item_add_img)
    }

    /**
     * Path choice: compressed media use the compressed path, cropped but uncompressed media use
     * the cut path, and everything else uses the original path. For example, isCut true with
     * isCompressed false gives getCutPath(). Add-tile items bind nothing here and keep their
     * layout as inflated.
     */
    override fun convert(helper: BaseViewHolder, item: MyLocalMedia) {
        if (item.isAddImg() == false) {
            var localMedia = item.localMedia
            var path: String? = null
            // Picture items must carry localMedia; the !! throws NullPointerException otherwise.
            if (localMedia!!.isCut() && !localMedia.isCompressed()) {
                // 裁剪过
                path = localMedia.getCutPath()
            } else if (!localMedia.isCompressed()) {
                // 没有压缩
                if (localMedia.isCut()) {
                    if (localMedia.isCompressed()) {
                        // 已压缩的
                        path = localMedia.getCompressPath()
                    } else {//原图地址
                        path = localMedia.getPath()
                    }
                } else {//原图地址
                    path = localMedia.getPath()
                }
            } else {
                // 压缩过
                path = localMedia.getCompressPath()
            }
            GlideUtil.showImage(mContext, path, helper.getView(R.id.itemImageview))
            // Taps on the delete icon go to the adapter's child-click listener together with this
            // row's position.
            helper.addOnClickListener(R.id.delect)
        }

    }
}

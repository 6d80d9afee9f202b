/*
 * Lists blocked users with avatar and nickname on a draggable adapter base. Taps on each row's
 * delete button go through the child-click listener.
 */
package com.pellalio.singlenoble.adapter

import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.modol.BlackBean
import com.pellalio.singlenoble.utils.GlideUtil

/**
 * 黑名单
 */
class BlackListAdapter(datas: List<BlackBean>) : BaseItemDraggableAdapter<BlackBean, BaseViewHolder>(R.layout.item_blacklist, datas) {

    /**
     * Every access is null-safe, so a null item passes a null avatar to GlideUtil and a null
     * nickname to setText.
     */
    override fun convert(helper: BaseViewHolder?, item: BlackBean?) {
        helper?.addOnClickListener(R.id.delete_btn)
        val icon = item?.user?.avatar
        GlideUtil.showImage(mContext,icon,helper?.getView(R.id.itemUserIconIv))
        helper?.setText(R.id.nikname_tv, item?.user?.nickname)
    }
}

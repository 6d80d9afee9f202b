/*
 * Shows each evaluation tag as a text chip whose selected state mirrors the item's isSelect flag.
 */
package com.pellalio.singlenoble.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.modol.CommentBean

/**
 * 评价adapter
 */
class AppraiseAdapter(data: List<CommentBean>) :
    BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.item_appraise, data) {
    override fun convert(helper: BaseViewHolder, item: CommentBean) {
        helper.setText(R.id.value_tv, item.tag)
        var value_tv = helper.getView<TextView>(R.id.value_tv)
        // Selection is set on every bind, so a reused chip does not keep the previous row's state.
        value_tv.isSelected = item.isSelect
    }
}

/*
 * Lists comment tags, each shown with its count.
 */
package com.pellalio.singlenoble.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.modol.CommentBean

/**
 * 评论adapter
 */
class CommentAdapter(data: List<CommentBean>):
    BaseQuickAdapter<CommentBean,BaseViewHolder>( R.layout.item_comment,data) {
    override fun convert(helper: BaseViewHolder, item: CommentBean) {
        // The text is the tag followed by the value in parentheses; for example, tag 好 with value
        // 3 gives "好(3)".
        helper.setText(R.id.value_tv,item.tag+"("+item.value+")")
    }
}

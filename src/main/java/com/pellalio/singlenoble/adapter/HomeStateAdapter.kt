/*
 * Binds strings to the item_appraise layout. Its convert sets nothing, so each row shows the
 * layout exactly as inflated.
 */
package com.pellalio.singlenoble.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellalio.singlenoble.R

class HomeStateAdapter(data: MutableList<String>): BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_appraise,data) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
    }
}

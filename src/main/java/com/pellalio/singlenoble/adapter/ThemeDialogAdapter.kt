/*
 * Shows each string in a dialog list row and registers value_tv as a child click target, so the
 * adapter's child-click listener gets the tapped row.
 */
package com.pellalio.singlenoble.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellalio.singlenoble.R

class ThemeDialogAdapter(datas:List<String>)  : BaseQuickAdapter<String,BaseViewHolder>(R.layout.item_dailog_theme,datas){

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper!!.setText(R.id.value_tv,item)

        helper.addOnClickListener(R.id.value_tv)
    }
}

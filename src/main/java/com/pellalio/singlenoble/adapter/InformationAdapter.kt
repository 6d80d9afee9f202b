/*
 * Lists strings in item_multi_select rows, showing each as text. Taps on the delect view are
 * reported through the item-child click listener by position.
 */
package com.pellalio.singlenoble.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellalio.singlenoble.R

class InformationAdapter(datas :MutableList<String>)         : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_multi_select,datas){
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper!!.setText(R.id.value,item)
            .addOnClickListener(R.id.delect)

    }


}

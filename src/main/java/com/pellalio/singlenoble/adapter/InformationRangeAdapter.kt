/*
 * Lists strings in item_multi_select rows with a delect tap target. Each row shows only the part
 * of its string after the first comma.
 */
package com.pellalio.singlenoble.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellalio.singlenoble.R

class InformationRangeAdapter(datas:MutableList<String>): BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_multi_select,datas){
    override fun convert(helper: BaseViewHolder?, item: String?) {

       // "a,b,c" shows "b,c". With no comma, indexOf returns -1 and +1 makes 0, so the whole
       // string is shown.
       val str = item?.substring(item.indexOf(",")+1)
       helper!!.setText(R.id.value,str).addOnClickListener(R.id.delect)


    }
}

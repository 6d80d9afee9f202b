/*
 * Shows each MovieBean as an item_movie row: a poster loaded through GlideUtil, the name and
 * content text, and a start time. The time is formatted with autoFormatCh and placed into the
 * movie_start_time string resource.
 */
package com.pellalio.singlenoble.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.modol.MovieBean
import com.pellalio.singlenoble.utils.DateUtils
import com.pellalio.singlenoble.utils.GlideUtil

class MovieAdapter(data:List<MovieBean>):BaseQuickAdapter<MovieBean, BaseViewHolder>(R.layout.item_movie, data){
    override fun convert(helper: BaseViewHolder, item: MovieBean) {
        GlideUtil.showImage(mContext,item.image, helper.getView(R.id.movie_iv))
        helper.setText(R.id.movie_title_tv, item.name)
            .setText(R.id.movie_content_tv, item.content)
            .setText(R.id.time_tv, mContext.getString(R.string.movie_start_time, DateUtils.getInstance().autoFormatCh(item.time)))
    }
}

/*
 * Fills nearby-user cards from UserBean: avatar, name, age, career and city, plus one line that
 * joins a distance or hidden-location label to an online status.
 */
package com.pellalio.singlenoble.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.utils.DateUtils
import com.pellalio.singlenoble.utils.DistanceAMapUtil
import com.pellalio.singlenoble.utils.GlideUtil


class NearbyAdapter(dataBean: List<UserBean>) : BaseQuickAdapter<UserBean, BaseViewHolder>(R.layout.item_nearby, dataBean) {
    override fun convert(helper: BaseViewHolder, item: UserBean) {
        var  vip = item.vip
        // setGone shows the VIP badge only when vip is 1 and removes it from the layout otherwise;
        // gender 1 then sets the selected state on both the badge and age_tv.
        if(vip==1){
            helper.setGone(R.id.avatar_vip,true)
        }else{
            helper.setGone(R.id.avatar_vip,false)
        }
        helper.getView<ImageView>(R.id.avatar_vip).isSelected=item.gender==1
        GlideUtil.showImage(mContext,item.avatar,helper.getView(R.id.avatar_iv))
        helper.setText(R.id.name_tv,item.nickname)
        // A position_hidden of 1 shows the location_hide string instead of the distance
        // DistanceAMapUtil works out from lat and lng.
        var  position = if (item.position_hidden==1){
            mContext.getString(R.string.location_hide)
        }else{
            DistanceAMapUtil.getInstance().getDistance(item.lat, item.lng)
        }
       var time =if(item.isOnline) "当前在线" else DateUtils.getInstance().autoFormatDay(item.im_updated_at)+"在线"

        // For example, an online user with a hidden location gets the location_hide text, then
        // "·", then 当前在线; an offline user gets the formatted im_updated_at followed by 在线.
        helper.setText(R.id.location_tv,position+"·"+time)
        helper.setText(R.id.hot_tv,item.career)
        helper.setText(R.id.vocation_tv,item.city)
        // An age of 25 is shown as "25岁".
        helper.setText(R.id.age_tv,item.age.toString()+"岁")
        helper.getView<TextView>(R.id.age_tv).isSelected =item.gender==1

    }
}

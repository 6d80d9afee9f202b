/*
 * Binds UserBean entries to listing rows with avatar and VIP badge, name, a distance-and-online
 * line, price, city and age, score, connection rate and sound length. The mutable type decides
 * whether score or rate is highlighted, so after changing it the caller must refresh the list for
 * bound rows to update. Taps on the avatar, the sound area and yomai_tv go to the adapter's
 * child-click listener.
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

class YomaiAdapter(
    data: List<UserBean>,
    var type: Int

) : BaseQuickAdapter<UserBean, BaseViewHolder>(R.layout.item_yomai, data) {
    override fun convert(helper: BaseViewHolder, item: UserBean) {
        if (item.vip ==1){
            helper.setGone(R.id.avatar_vip,true)
        }else{
            helper.setGone(R.id.avatar_vip,false)
        }
        (helper.getView(R.id.avatar_vip) as ImageView).isSelected = item.gender == 1
        GlideUtil.showImage(mContext, item.avatar, helper.getView(R.id.head_iv))
        helper.setText(R.id.name_tv, item.nickname)
        // When position_hidden is 1, the location_hide string replaces the distance and lat/lng
        // are not used.
        var distance = if(item.position_hidden==1){
            mContext.getString(R.string.location_hide)
        }else{
            DistanceAMapUtil.getInstance().getDistance(item.lat, item.lng)
        }

        // Online users get a fixed "online now" label; others get im_updated_at formatted by day,
        // followed by the same online suffix.
        val online = if (item.isOnline) {
            "当前在线"
        }else{
            DateUtils.getInstance().autoFormatDay(item.im_updated_at) + "在线"
        }
        // Both parts are joined with a middle dot, as "<distance>·<online>".
        helper.setText(R.id.distance_tv, "${distance}·$online")
        helper.setText(R.id.price_tv, mContext.getString(R.string.talk_price, item.price))
        helper.setText(
            R.id.talk_city_age_tv,
            mContext.getString(R.string.talk_desc, item.city, item.age)
        )
        helper.setText(R.id.talk_score_tv, mContext.getString(R.string.talk_score, item.score))
        // The percent sign is appended after formatting rather than taken from the talk_rate
        // string.
        helper.setText(
            R.id.talk_rate_tv,
            mContext.getString(R.string.talk_rate, item.connection_rate) + "%"
        )
        // Type 1 highlights rate, types 2 and 3 highlight score, and type 0 highlights neither.
        // Any other value sets nothing, leaving whatever state a recycled view last had.
        when (type) {
            0 -> {
                (helper.getView(R.id.talk_score_tv) as TextView).isSelected = false
                (helper.getView(R.id.talk_rate_tv) as TextView).isSelected = false
            }
            1 -> {
                (helper.getView(R.id.talk_score_tv) as TextView).isSelected = false
                (helper.getView(R.id.talk_rate_tv) as TextView).isSelected = true
            }
            2 -> {
                (helper.getView(R.id.talk_score_tv) as TextView).isSelected = true
                (helper.getView(R.id.talk_rate_tv) as TextView).isSelected = false
            }
            3 -> {
                (helper.getView(R.id.talk_score_tv) as TextView).isSelected = true
                (helper.getView(R.id.talk_rate_tv) as TextView).isSelected = false
            }
        }
        helper.setText(R.id.sound_time_tv, "${item.sound.time}s")
        (helper.getView(R.id.gender_iv) as ImageView).isSelected = item.gender == 1

        helper.addOnClickListener(R.id.head_iv)
        helper.addOnClickListener(R.id.sound_ll)
        helper.addOnClickListener(R.id.yomai_tv)

    }
}

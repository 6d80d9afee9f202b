/*
 * Binds each UserBean to a leaderboard row showing avatar, VIP badge, name, city, age, a coin
 * figure and a rank cell. The type given at construction picks which coin figure appears. The
 * row's adapter position picks the rank display, so rank follows list order rather than any field
 * of the user.
 */
package com.pellalio.singlenoble.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.utils.GlideUtil

class TalkRankAdapter(data: List<UserBean>, val type: Int) :

    BaseQuickAdapter<UserBean, BaseViewHolder>(R.layout.item_talk_rank, data) {
    override fun convert(helper: BaseViewHolder, item: UserBean) {
        helper.addOnClickListener(R.id.head_iv)
        // The badge is shown only when vip is 1; any other value hides it.
        if (item.vip ==1){
            helper.setGone(R.id.avatar_vip,true)
        }else{
            helper.setGone(R.id.avatar_vip,false)
        }
        (helper.getView(R.id.avatar_vip) as ImageView).isSelected = item.gender == 1
        GlideUtil.showImage(mContext, item.avatar, helper.getView(R.id.head_iv))
        helper.setText(R.id.name_tv, item.nickname)
        helper.setText(R.id.city_tv, item.city)
        helper.setText(R.id.age_tv, "${item.age}岁")
        (helper.getView(R.id.age_tv) as TextView).isSelected = item.gender == 1
        // Type 0 shows total_income; any other type shows total_consume.
        if (type == 0) {
            helper.setText(R.id.coin_tv, item.total_income)
        } else {
            helper.setText(R.id.coin_tv, item.total_consume)
        }
        // Rows are recycled, so each branch sets both text and background. The top three clear the
        // number and show a medal; any other row shows its rank on the plain background, e.g.
        // position 3 as "4".
        when (helper.adapterPosition) {
            0 -> {
                helper.setText(R.id.rank_num_tv, "")
                helper.setBackgroundRes(R.id.rank_num_tv, R.mipmap.icon_first)
            }
            1 -> {
                helper.setText(R.id.rank_num_tv, "")
                helper.setBackgroundRes(R.id.rank_num_tv, R.mipmap.icon_second)
            }
            2 -> {
                helper.setText(R.id.rank_num_tv, "")
                helper.setBackgroundRes(R.id.rank_num_tv, R.mipmap.icon_third)
            }
            else -> {
                // ranks are 1-based, positions are 0-based
                helper.setText(R.id.rank_num_tv, "${helper.adapterPosition + 1}")
                helper.setBackgroundRes(R.id.rank_num_tv, R.mipmap.icon_rank_num_bg)
            }
        }
    }
}

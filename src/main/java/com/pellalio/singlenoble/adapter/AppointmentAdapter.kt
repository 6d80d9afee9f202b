/*
 * Binds one dating post card: avatar, VIP mark, name, relative post time, pay type, place and the
 * gender wanted, then a theme and extra sections picked by the post's type code. When the author's
 * gender == 1, many views are set selected at once, so their styling follows that flag. Images are
 * stored as one string joined by "||"; they feed a nested DynamicImgAdapter on date_rv, and a tap
 * there opens a picture viewer at the tapped index. Type 7 posts replace the description with the
 * hobby text and fill trip_tv with a profile block.
 */
package com.pellalio.singlenoble.adapter

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.SuperKotlin.pictureviewer.PictureViewerUitl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.modol.AppointmentBean
import com.pellalio.singlenoble.utils.DateUtils
import com.pellalio.singlenoble.utils.GlideUtil

/**
 * 约会鸟
 */
class AppointmentAdapter(dataBean: List<AppointmentBean>) :
    BaseQuickAdapter<AppointmentBean, BaseViewHolder>(R.layout.item_appointment, dataBean) {


    /**
     * Every view, visibility flags included, is set on each bind, because recycled holders keep
     * whatever an earlier item left in them.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: AppointmentBean) {
        //显示更多
        helper.addOnClickListener(R.id.more_iv)
        //点击用户的头像
        helper.addOnClickListener(R.id.user_portrait_iv)
        val userBean = item.user
        // avatar_vip is shown only when vip == 1, while its selected state below still follows
        // gender.
        if (userBean.vip == 1) {
            helper.setGone(R.id.avatar_vip, true)
        } else {
            helper.setGone(R.id.avatar_vip,  false)
        }
        var sex = helper.getView<ImageView>(R.id.avatar_vip)
        sex.isSelected = userBean.gender == 1
        //头像
        GlideUtil.showImage(
            mContext,
            userBean.avatar,
            helper.getView(R.id.user_portrait_iv)
        )
        //用户名
        helper.setText(R.id.username_tv, userBean.nickname)
        //约会鸟时间
        helper.setText(
            R.id.date_time,
            DateUtils.getInstance().autoFormatToMin(item.created_at)
        )
        //付费方式
        helper.setText(R.id.pay_type_tv, item.spend)
        //约会地点
        helper.setText(R.id.date_time_addr_tv, item.time + ", " + item.location)
        //约会对象
        helper.setText(R.id.date_gender_tv, "约会对象：" + item.dating_gender)
        //个性介绍 或 兴趣爱好
        helper.setText(R.id.description_tv, item.description)
        //旅游计划
        helper.setText(R.id.date_trip_tv, "旅游计划：" + item.travel_mode + "," + item.length_of_travel)

        // Each of these views gets selected true for gender 1 and false otherwise, which also
        // resets reused rows.
        var genderIv = helper.getView<ImageView>(R.id.gender_iv)
        genderIv.isSelected = userBean.gender == 1
        val themeGenderTv = helper.getView<TextView>(R.id.theme_tv)
        themeGenderTv.isSelected = userBean.gender == 1
        val dateTimeAddrTv = helper.getView<TextView>(R.id.date_time_addr_tv)
        dateTimeAddrTv.isSelected = userBean.gender == 1
        val dateGenderTv = helper.getView<TextView>(R.id.date_gender_tv)
        dateGenderTv.isSelected = userBean.gender == 1
        val descriptionLL = helper.getView<LinearLayout>(R.id.description_ll)
        descriptionLL.isSelected = userBean.gender == 1
        val marriageLL = helper.getView<LinearLayout>(R.id.marriage_ll)
        marriageLL.isSelected = userBean.gender == 1
        val payTypeTV = helper.getView<TextView>(R.id.pay_type_tv)
        payTypeTV.isSelected = userBean.gender == 1
        val dateTripTV = helper.getView<TextView>(R.id.date_trip_tv)
        dateTripTV.isSelected = userBean.gender == 1

        // Section visibility by type: the trip line shows only for type 3, the marriage block only
        // for type 7, and the gender wanted is hidden for type 7. The description shows whenever
        // its text is non-empty, though type 7 recomputes this from hobby below.
        helper.setGone(R.id.date_trip_tv, item.type == 3)
        helper.setGone(R.id.description_ll, item.description.length > 0)
        helper.setGone(R.id.marriage_ll, item.type == 7)
        helper.setGone(R.id.date_gender_tv, item.type != 7)

        // recyclerview
        var isHideRv = true
        // isNullOrEmpty treats null and "" alike, so date_rv is shown only when some image text is
        // present.
        if (!item.image.isNullOrEmpty()) {
            isHideRv = false
        }
        helper.setGone(R.id.date_rv, !isHideRv)
        helper.getView<RecyclerView>(R.id.date_rv).isFocusable=false;

        // theme stays empty for any type outside 1 to 8, so the label then reads just "主题：".
        var theme = ""
        when (item.type) {
            1 -> {
                theme = item.eat
            }
            2 -> {
                theme = item.movie
            }
            3 -> {
                theme = item.destination
            }
            4 -> {
                theme = item.motion
            }
            5 -> {
                theme = item.entertainment
            }
            6 -> {
                theme = item.gaming
            }
            7 -> {
                // Type 7 shows the description section based on hobby instead of description, and
                // later writes hobby into description_tv.
                var intro = item.hobby
                helper.setGone(R.id.description_ll, intro.isEmpty().not())

                val hunjia = item.marriage


                var vehicle = ""
                if (item.vehicle.isEmpty().not()) {

                    vehicle = "车辆：" + item.vehicle
                }

                var fangchan = ""
                if (item.real_estate.isEmpty().not()) {
                    fangchan = "房产：" + item.real_estate
                }
                var assets = ""
                // assets starts with a newline so it follows the education line, and it stays
                // empty when both are empty. For example, with only a vehicle it is "\n车辆：…".
                if (vehicle.isEmpty().not() || fangchan.isEmpty().not()) {
                    if (vehicle.isEmpty()) {
                        assets = "\n" + fangchan
                    } else if (fangchan.isEmpty()) {
                        assets = "\n" + vehicle
                    } else {
                        assets = "\n" + vehicle + "\n" + fangchan
                    }
                }

                var duoyu = ""
                if (intro.isEmpty().not()) {
                    duoyu = intro
                }
                var jiaoyu = "学历：" + item.education
                var zhiye = "职业：" + item.career
                var shouru = "收入：" + item.income
                var tizhong = "体重：" + item.body_weight
                var shengao = "身高：" + item.height
                var xianzhudi = "现居地：" + item.current_residence
                // Empty fields still print their labels. Example: with only a vehicle, trip_tv
                // shows 现居地, 身高, 体重, 职业, 收入 and 学历 on six lines, then 车辆 on a seventh.
                helper.setText(
                    R.id.trip_tv,
                    xianzhudi + "\n" + shengao + "\n" + tizhong + "\n" + zhiye + "\n" + shouru + "\n" + jiaoyu + assets
                )
                helper.setText(R.id.description_tv, duoyu)
                // For type 7 the theme label shows the marriage value.
                theme = hunjia
            }
            8 -> {
                theme = item.dating_method
            }
        }

        helper.setText(R.id.theme_tv, "主题：" +theme)

        // Example: "a.jpg||b.jpg" splits into two entries, one per cell. A new DynamicImgAdapter
        // is bound on every bind and replaces the one the recycled row had.
        if (!item.image.isNullOrEmpty()) {
            var mList = item.image.split("||")
            val mDynamicImgAdapter = DynamicImgAdapter(mList)
            mDynamicImgAdapter.bindToRecyclerView(helper.getView(R.id.date_rv))
            // The listener splits item.image again, so position indexes the same list the nested
            // adapter shows.
            mDynamicImgAdapter.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { _, _, position ->
                    PictureViewerUitl.showPictureViewer(
                        item.image.split("||"),
                        position,mContext
                    )
                }
        }
    }
}

/*
 * Draws one feed post per row. Each row shows the author's avatar, name and age, the post text, a
 * like count, the time with distance, and an optional image grid. Taps on the avatar, more icon
 * and like count go to the listener registered for child clicks. Image taps open a full-screen
 * viewer. Login state from UserConfig decides whether the like control appears.
 */
package com.pellalio.singlenoble.adapter

import android.support.v7.widget.RecyclerView
import android.widget.TextView

import com.SuperKotlin.pictureviewer.PictureViewerUitl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.DynamicBean
import com.pellalio.singlenoble.utils.DateUtils
import com.pellalio.singlenoble.utils.DistanceAMapUtil
import com.pellalio.singlenoble.utils.GlideUtil

class DynamicAdapter(data: List<DynamicBean>) : BaseQuickAdapter<DynamicBean, BaseViewHolder>(R.layout.item_dynamic_homepage, data) {
    override fun convert(helper: BaseViewHolder, item: DynamicBean) {

        // These three views report through the item-child click listener, so the host can tell
        // them apart by view id.
        helper.addOnClickListener(R.id.headIv)
        helper.addOnClickListener(R.id.more_iv)
        helper.addOnClickListener(R.id.praiseTv)

        GlideUtil.showImage(mContext, item.user.avatar, helper.getView(R.id.headIv))

        helper.setText(R.id.nameTv, item.user.nickname)

        helper.setText(R.id.itemAgeTv, item.user.age.toString() + "岁")
        helper.getView<TextView>(R.id.itemAgeTv).apply {
            // Selection state marks gender == 1, letting a selector drawable change the age
            // badge's look.
            this.isSelected = item.user.gender == 1
        }

        helper.setText(R.id.contentTv, item.content)

        helper.setText(R.id.praiseTv, item.zans.toString())

        helper.getView<TextView>(R.id.praiseTv).apply {
            // Selected when is_zan == 1, so the like count shows its liked state.
            this.isSelected = item.is_zan == 1
        }

        // When logged in, the like count is shown only on other users' posts. When logged out, it
        // is always shown.
        if (UserConfig.isLogined() == true) {
            helper.setGone(R.id.praiseTv, item.user.id != UserConfig.getUserBean().user.id)
        } else {
            helper.setGone(R.id.praiseTv,true)
        }

        // If the author hides their position, the location_hide string is shown in place of a
        // distance computed from the post's lat and lng.
        val distance = if (item.user.position_hidden == 1) {
            mContext.getString(R.string.location_hide)
        } else {
            DistanceAMapUtil.getInstance().getDistance(item.lat, item.lng)
        }

        // The time line reads as "formatted time·distance", for example "5 minutes ago·1.2km" in
        // whatever form autoFormat and getDistance return.
        helper.setText(
            R.id.timeTv,
            DateUtils.getInstance().autoFormat(item.created_at) + "·" + distance
        )

        // Null and empty are treated alike: the text view or image grid is hidden.
        helper.setGone(R.id.contentTv, !(item.content.isNullOrEmpty()))
        helper.setGone(R.id.img_rv, !(item.imgs.isNullOrEmpty()))

        helper.getView<RecyclerView>(R.id.img_rv).isFocusable = false

        if (!item.imgs.isNullOrEmpty()) {
            // The image string is split on "||", so "a.jpg||b.jpg" gives two thumbnails.
            val dynamicImgAdapter = DynamicImgAdapter(item.imgs.split("||"))
            dynamicImgAdapter.bindToRecyclerView(helper.getView(R.id.img_rv))

            // The viewer gets the same split list and the tapped position, so it opens on the
            // image that was tapped.
            dynamicImgAdapter.setOnItemClickListener { _, _, position ->
                PictureViewerUitl.showPictureViewer(item.imgs.split("||"), position, mContext)
            }
        }
    }
}

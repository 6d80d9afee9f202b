/*
 * Shows a star rating screen for the session named by the "link_id" intent extra and submits the
 * chosen score through the yomaiComment API. A zero rating is refused with a toast. Otherwise the
 * confirm button is disabled while the request runs; the screen finishes on success and the button
 * is enabled again on error.
 */
package com.pellalio.singlenoble.activity

import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.RatingBar
import android.widget.TextView

import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.base.BaseBean
import com.pellalio.singlenoble.base.BaseSimpleActivity
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.netease.nim.avchatkit.activity.AVChatActivity

class ScoreActivity : BaseSimpleActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_score)
        findViewById<View>(R.id.confirm_tv).setOnClickListener(this)
        val ratingBar = findViewById<RatingBar>(R.id.comment_rating)
        // A RatingBar's progress drawable is a layer list of background, secondary progress and
        // progress; the empty stars get the cancel colour and both filled layers get the accent
        // colour.
        val stars = ratingBar.progressDrawable as LayerDrawable
        stars.getDrawable(0).setColorFilter(ContextCompat.getColor(this, R.color.cancel), PorterDuff.Mode.SRC_ATOP)
        stars.getDrawable(1).setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP)
        stars.getDrawable(2).setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP)
        AVChatActivity.setCountTime(null)
    }

    override fun singleClick(v: View) {
        super.singleClick(v)
        when (v.id) {
            R.id.confirm_tv -> {
                val rating = findViewById<RatingBar>(R.id.comment_rating)
                if (rating.rating> 0) {
                    val confirmTv = findViewById<TextView>(R.id.confirm_tv)
                    // Disabled to stop repeat submissions while the request is in flight.
                    confirmTv.isEnabled = false
                    // The rating is sent through toInt, which truncates, so a 3.5-star rating is
                    // sent as 3.
                    RxJavaHelper.getInstance().toSubscribe(
                            RetrofitHelper.getInstance().apiHelper.yomaiComment(intent.getStringExtra("link_id"),
                                    findViewById<RatingBar>(R.id.comment_rating).rating.toInt()),
                            object : DataCallback<BaseBean>(this) {
                                override fun onSuccess(response: BaseBean) {
                                    showSuccessToast("打分成功")
                                    finish()
                                }

                                override fun onErrors(e: String?) {
                                    super.onErrors(e)
                                    val confirmTv = findViewById<TextView>(R.id.confirm_tv)
                                    // Enabled again so the user can retry after a failure.
                                    confirmTv.isEnabled = true
                                }
                            })
                } else {
                    showWarmToast("打分不能为0分")
                }
            }
        }
    }
}

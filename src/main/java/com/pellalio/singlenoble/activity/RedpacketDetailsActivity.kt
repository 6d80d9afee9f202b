/*
 * Shows the details of one meeting gift, read from a serialized bean in the launching intent,
 * filling in the sender's avatar, title, message and amount. The gift's status code decides which
 * of the scan button, the QR code and the top bubble are visible and what the status text says.
 * The scan button opens ScanActivity for a result, and a successful scan closes this screen.
 */
package com.pellalio.singlenoble.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.base.BaseSimpleActivity
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.RedpacketRecordListBean
import com.pellalio.singlenoble.utils.GlideUtil
import com.pellalio.singlenoble.utils.bitmap.BitmapUtil
import kotlinx.android.synthetic.main.activity_redpacket_details.*

class RedpacketDetailsActivity : BaseSimpleActivity() {

    companion object {
        const val REDPACKET_BEAN = "redpacket_bean"
        /**
         * Request code for ScanActivity; onActivityResult does not check it.
         */
        const val REQUEST_SCAN = 0
    }

    // Set once in onCreate and read only there.
    lateinit var redPacketBean: RedpacketRecordListBean.RedPacketBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_redpacket_details)
        back_iv.setOnClickListener(this)
        scan_btn.setOnClickListener(this)
        // The launching intent must carry the bean under REDPACKET_BEAN, or this non-null cast
        // throws.
        redPacketBean = intent.getSerializableExtra(REDPACKET_BEAN) as RedpacketRecordListBean.RedPacketBean

        // 用户头像
        GlideUtil.showImage(this, redPacketBean.user.avatar, avatar)
        // 用户昵称
        title_tv.text = "${redPacketBean.user.nickname}的见面礼"
        // 留言
        content_tv.text = redPacketBean.content
        // 见面礼金额
        num_tv.text = redPacketBean.amount
        // 见面礼状态
        when (redPacketBean.status) {
            0 -> { // 待领取
                top_bubble_iv.visibility = View.VISIBLE
                status_tv.text = "待领取"
                // 扫码
                scan_btn.visibility = View.VISIBLE
                // 二维码
                qrcode_iv.visibility = View.GONE
            }
            // This branch changes visibility only and leaves status_tv with its layout text.
            1 -> {
                // Compares the sender's id with the logged-in user's id from UserConfig.
                if (redPacketBean.user.id == UserConfig.getUserBean().user.id) { // 是当前用户
                    scan_btn.visibility = View.VISIBLE
                    qrcode_iv.visibility = View.GONE
                    top_bubble_iv.visibility = View.GONE
                } else {
                    scan_btn.visibility = View.GONE
                    qrcode_iv.visibility = View.VISIBLE
                    // The bean's code field is a Base64 image that BitmapUtil turns into the QR
                    // bitmap.
                    qrcode_iv.setImageBitmap(BitmapUtil.base64ToBitmap(redPacketBean.code))
                }
            }
            2 -> {
                top_bubble_iv.visibility = View.GONE
                if (redPacketBean.user.id == UserConfig.getUserBean().user.id) { // 是当前用户
                    status_tv.text = "已领取"
                } else {
                    status_tv.text = "见面礼已存入钱包"
                }
            }
            3 -> { // 已过期
                top_bubble_iv.visibility = View.GONE
                status_tv.text = "已过期"
            }
        }
    }

    override fun singleClick(v: View) {
        super.singleClick(v)
        when (v.id) {
            R.id.back_iv -> onBackPressed()
            R.id.scan_btn -> startActivityForResult(Intent(this, ScanActivity::class.java), REQUEST_SCAN)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK, whatever the request code, closes this screen.
        if (resultCode == Activity.RESULT_OK) finish()
    }

}

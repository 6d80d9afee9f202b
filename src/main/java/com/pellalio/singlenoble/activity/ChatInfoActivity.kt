/*
 * Shows the actions available for a one-to-one chat with the user whose id arrives in the "userId"
 * extra. On creation it requests that user's info and keeps the result in userBean. The block and
 * unblock toggle works only once that request has succeeded. The toggle asks for confirmation in a
 * dialog, then calls addBlack or cancelBlack and updates the local is_black flag on success. The
 * other buttons open search, report, scan, picture-history and red-packet screens, passing userId
 * along.
 */
package com.pellalio.singlenoble.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.base.BaseBean
import com.pellalio.singlenoble.base.BaseSimpleActivity
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.im.search.SearchMessageActivity
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.utils.DialogUtils
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import kotlinx.android.synthetic.main.activity_chat_info.*

class ChatInfoActivity : BaseSimpleActivity() {
    // The JVM getter is named getUserId_2 instead of getUserId, so Java callers must use that
    // name.
    @get:JvmName("getUserId_2")
    var userId = ""
    // Stays null until getUserInfo succeeds, and the add_black_tv handler does nothing while it is
    // null.
    var userBean: UserBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_info)
        back_iv.setOnClickListener(this)
        title_tv.text = "聊天信息"
        // The caller must put the id under the "userId" extra. Every request and screen launched
        // here uses it.
        this.userId = intent.getStringExtra("userId")
        scan_tv.setOnClickListener(this)
        redpack_record_tv.setOnClickListener(this)
        text_msg_tv.setOnClickListener(this)
        picture_msg_tv.setOnClickListener(this)
        report_tv.setOnClickListener(this)
        add_black_tv.setOnClickListener(this)
        // The request is asynchronous, so clicks arriving before it finishes still see the old
        // userBean.
        RxJavaHelper.getInstance().toSubscribe(
            RetrofitHelper.getInstance().apiHelper.getUserInfo(userId),
            object : DataCallback<UserBean>(this) {
                override fun onSuccess(response: UserBean) {
                    userBean = response
                }
            })
    }

    override fun singleClick(v: View) {
        // The base handler runs before this screen's own handling of the click.
        super.singleClick(v)
        when (v.id) {
            R.id.back_iv -> onBackPressed()
            R.id.add_black_tv -> {
                userBean?.apply {
                    DialogUtils.getInstance().reportDialog(
                        this@ChatInfoActivity,
                        if (is_black == 1) "取消拉黑" else "拉黑",
                        object : DialogUtils.ReportLinstener {
                            override fun callBack() {
                                // is_black is checked again when the dialog confirms. A value
                                // other than 0 or 1 shows the block label but sends no request.
                                if (is_black == 0) {
                                    RxJavaHelper.getInstance().toSubscribe(
                                        RetrofitHelper.getInstance().apiHelper.addBlack(userId),
                                        object : DataCallback<BaseBean>(this@ChatInfoActivity) {
                                            override fun onSuccess(response: BaseBean) {
                                                // The flag is flipped only on success, so the next
                                                // dialog shows the opposite label without refetching
                                                // the user.
                                                is_black = 1
                                                showSuccessToast("已拉黑")
                                            }
                                        }
                                    )
                                } else if (is_black == 1) {
                                    RxJavaHelper.getInstance().toSubscribe(
                                        RetrofitHelper.getInstance().apiHelper.cancelBlack(userId),
                                        object : DataCallback<BaseBean>(this@ChatInfoActivity) {
                                            override fun onSuccess(response: BaseBean) {
                                                is_black = 0
                                                showSuccessToast("已取消拉黑")
                                            }
                                        }
                                    )
                                }
                            }
                        }
                    ).show()
                }
            }
            R.id.report_tv -> {
                startActivity(
                    Intent(
                        this,
                        ReportActivity::class.java
                    ).putExtra("report_id", userId).putExtra("report_type", 2)
                )
            }
            R.id.scan_tv -> {
                startActivity(Intent(this, ScanActivity::class.java))
            }

            R.id.text_msg_tv -> {
                // Searches the messages of the one-to-one (P2P) session with this user.
                SearchMessageActivity.start(this, userId, SessionTypeEnum.P2P)
            }

            R.id.picture_msg_tv -> {
                startActivity(
                    Intent(
                        this,
                        HistoryPictureMsgActivity::class.java
                    ).putExtra("userId", userId)
                )
            }

            R.id.redpack_record_tv -> {
                startActivity(
                    Intent(
                        this,
                        RedPacketRecordActivity::class.java
                    ).putExtra("userId", userId)
                )
            }

        }
    }

}

/*
 * Shows the image and video messages of one peer-to-peer chat in a three-column grid, with the
 * messages grouped under month headers. The peer's account comes from the "userId" intent extra.
 * onCreate must call initView before queryPicAndVideo, because the asynchronous query callback
 * appends to mediaItems and refreshes the adapter through non-null assertions. initView creates
 * the one list that is shared with MediaAdapter. addMediaItem fills that list in place, so the
 * adapter only needs a notify call to show the new items.
 */
package com.pellalio.singlenoble.activity

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.base.BaseSimpleActivity
import com.netease.nim.uikit.business.session.adapter.MediaAdapter
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum

class HistoryPictureMsgActivity : BaseSimpleActivity() {
    private var adapter: MediaAdapter? = null
    private var mediaItems: MutableList<MediaAdapter.MediaItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_picture_msg)
        val backIV = findViewById<View>(R.id.back_iv) as ImageView
        backIV.setOnClickListener(this)

        initView()


        val id = intent.getStringExtra("userId")
        queryPicAndVideo(id)
    }

    /**
     * Header items take all three spans, so every month starts on a new row, and media items take
     * one cell each.
     */
    private fun initView() {
        val manager = GridLayoutManager(this, 3)
        (findViewById<View>(R.id.recycler_view) as RecyclerView).layoutManager = manager
        mediaItems = ArrayList()
        adapter = MediaAdapter(this, mediaItems!!)
        (findViewById<View>(R.id.recycler_view) as RecyclerView).adapter = adapter
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter!!.isDateType(position)) manager.spanCount else 1
            }
        }
    }

    private fun queryPicAndVideo(userId: String) {

        val types = ArrayList<MsgTypeEnum>()
        types.add(MsgTypeEnum.image)
        types.add(MsgTypeEnum.video)

        val anchor = MessageBuilder.createEmptyMessage(userId, SessionTypeEnum.P2P, 0) // 查询起点，这里查询最近时间点的消息
        NIMClient.getService(MsgService::class.java)
            .queryMessageListByTypes(types, anchor, 0L, QueryDirectionEnum.QUERY_OLD, Int.MAX_VALUE, false)
            .setCallback(object : RequestCallback<List<IMMessage>> {
                override fun onSuccess(imMessages: List<IMMessage>) {
                    addMediaItem(imMessages)
                }

                override fun onFailed(i: Int) {

                }

                override fun onException(throwable: Throwable) {

                }
            })

    }

    private fun addMediaItem(imMessages: List<IMMessage>?) {
        if (imMessages == null) {
            return
        }

        var currentTime = ""
        // 添加消息进入列表
        for (message in imMessages) {
            // The "yyyyMM" key makes the grouping monthly. Only consecutive messages are compared.
            // For example, two messages from one month followed by one from the next month give
            // five entries: header, item, item, header, item.
            val time = TimeUtil.getDateTimeString(message.getTime(), "yyyyMM")
            // 添加日期坐标点
            if (!TextUtils.equals(time, currentTime)) {
                // The header item wraps the first message of its month and carries that message's
                // time, so the adapter can label the header.
                val dataMediaItem = MediaAdapter.MediaItem(message, true)
                dataMediaItem.setTime(message.getTime())
                mediaItems!!.add(dataMediaItem)
                // 更新最新的
                currentTime = time
            }
            val mediaItem = MediaAdapter.MediaItem(message, false)
            mediaItems!!.add(mediaItem)
        }
        // A full refresh is used because many items may be appended in one pass.
        adapter!!.notifyDataSetChanged()
    }

    override fun singleClick(v: View) {
        super.singleClick(v)
        when (v.id) {
            R.id.back_iv -> onBackPressed()
        }
    }
}

/*
 * Shows a pull-to-refresh, paged list of users whose rows can play a voice clip, open a profile,
 * or start a paid audio call. Refresh, load-more and filter requests all go to TalkPresenter with
 * the current filter values, and the results come back through TalkView callbacks such as
 * showData, getUserInfo and startLinkSuccess. Voice playback is shared across rows through the
 * AudioPlayManager singleton, while lastPos and timer track which row is playing and its
 * elapsed-seconds counter. Before an outgoing call starts, a per-minute callback is installed on
 * AVChatActivity that checks the remaining balance and warns or hangs up.
 */
package com.pellalio.singlenoble.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.activity.CurrencyRechargeActivity
import com.pellalio.singlenoble.activity.HomePageActivity
import com.pellalio.singlenoble.activity.LoginActivity
import com.pellalio.singlenoble.adapter.YomaiAdapter
import com.pellalio.singlenoble.base.BaseFragment
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.FilterBean
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.modol.UserListBean
import com.pellalio.singlenoble.presenter.TalkPresenter
import com.pellalio.singlenoble.utils.DialogUtils
import com.pellalio.singlenoble.utils.audio.AudioPlayManager
import com.pellalio.singlenoble.view.TalkView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.netease.nim.avchatkit.AVChatKit
import com.netease.nim.avchatkit.activity.AVChatActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.avchat.constant.AVChatType
import kotlinx.android.synthetic.main.fragment_recyclerview.*

class TalkFragment : BaseFragment<TalkPresenter>(), TalkView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {


    override fun initPresenter(): TalkPresenter {
        return TalkPresenter(this)

    }

    override fun layoutId(): Int {
    return R.layout.fragment_recyclerview

    }
    // Counts up the seconds of the clip now playing; it is replaced by each downCount call and
    // cancelled whenever playback is stopped from this fragment.
    private var timer: CountDownTimer? = null

    // Keeps the under-3-minute reminder to one showing per call; it is set after the dialog
    // appears and cleared in onResume.
    var hasShow = false

    lateinit var talkAdapter: YomaiAdapter

    // Passed both to the adapter and to every list request, so the same value must be set before
    // onViewCreated builds the adapter.
    var talkType = 0

    // Holds the gender, age range, vip and time filters sent with every list request.
    var yomaiFilterBean : FilterBean = FilterBean()
    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refresh.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light)
        refresh.setOnRefreshListener(this)
        // Shows the spinner at once, because the first load is started directly below rather than
        // by a swipe.
        refresh.isRefreshing = true

        // Starts with an empty list; showData fills it by replacing or appending rows.
        talkAdapter = YomaiAdapter(ArrayList(), talkType)
        talkAdapter.bindToRecyclerView(recycleView)
        talkAdapter.onItemChildClickListener = this
        talkAdapter.setOnLoadMoreListener(this, recycleView)

        talkAdapter.emptyView = layoutInflater.inflate(R.layout.layout_empty,null)
        // Triggers the first page load; closeSwipeRefreshView later hides the spinner set above.
        onRefresh()
    }

    override fun onPause() {
        super.onPause()
        // Stops any voice clip so audio does not keep playing after the fragment leaves the
        // foreground.
        AudioPlayManager.getInstance().stopPlay()
    }

    override fun onDestroy() {
        AudioPlayManager.getInstance().stopPlay()
        timer?.cancel()
        super.onDestroy()
    }

    fun filterRefresh(){
        // Returns early when called before the presenter exists, so the filter can be changed
        // safely before the view is set up.
        if (presenter == null)
            return
        // Differs from onRefresh only in the third flag passed to the presenter.
        presenter.getTalkList(talkType, true,true,yomaiFilterBean.gender,yomaiFilterBean.statAge,yomaiFilterBean.endAge,yomaiFilterBean.vip,yomaiFilterBean.time)
    }

    override fun onRefresh() {
        presenter.getTalkList(talkType, true,false,yomaiFilterBean.gender,yomaiFilterBean.statAge,yomaiFilterBean.endAge,yomaiFilterBean.vip,yomaiFilterBean.time)
    }

    override fun onLoadMoreRequested() {
        // The second argument is false here, so showData appends the returned page instead of
        // replacing the list.
        presenter.getTalkList(talkType, false,false,yomaiFilterBean.gender,yomaiFilterBean.statAge,yomaiFilterBean.endAge,yomaiFilterBean.vip,yomaiFilterBean.time)
    }

    override fun onResume() {
        super.onResume()
        // Re-arms the low-balance reminder for the next call.
        hasShow = false
    }

    override fun startLinkSuccess(linkId: String, userId: String, nick: String, avatar: String, linkPrice: String) {
                val status = NIMClient.getStatus()
                // Places a call only when the messaging client is not in the logged-out state;
                // otherwise a warning toast is shown.
                if (status.value != StatusCode.UNLOGIN.value){
                    // The callback receives elapsed minutes, the per-minute price as a string, and
                    // the call screen's context.
                    AVChatActivity.setCountTime { minutes, price, context ->
                        val costAuto = minutes * price.toFloat() //所花费金额
                        val userBean = UserConfig.getUserBean()
                        val oldBalance = userBean.user.balance.toFloat() //剩余金额
                        val newBalance = oldBalance - costAuto   //剩余金额
                        // Example: price "2", 3 minutes, stored balance 10 gives cost 6 and a new
                        // balance of 4; 4/2 = 2 is under 3 and 4 > 2, so the reminder shows if it
                        // has not already been shown.
                        if (((newBalance/ price.toFloat()).toInt() < 3) && (newBalance>price.toFloat())&& !hasShow){
                            val dialog = DialogUtils.getInstance().yomaiReminderThreeDialog(context, "您的约麦时长已不足3分钟，快 去充值和ta继续畅聊吧～", object : DialogUtils.ReminderListener {
                                override fun callback(confirmed: Boolean) {
                                    // The listener ignores the confirmed flag and opens the
                                    // recharge screen in every case.
                                    context.startActivity(Intent(context, CurrencyRechargeActivity::class.java))
                                }
                            })
                            dialog.show()
                            VdsAgent.showDialog(dialog)
                            hasShow = true
                        }

                        // Example: a stored balance of 7 after 3 minutes at price 2 leaves 1,
                        // which is below one minute's price, so the call is scheduled to end.
                        if(newBalance< price.toFloat()){
                            // Hangs up 56000 ms (one minute minus four seconds) later, using the
                            // call screen's own manualHangUp before finishing it.
                            Handler().postDelayed({
                                (context as AVChatActivity).manualHangUp(2)
                                context.finish()

                            }, (1000* 60 - 4000).toLong())

                            val dialog = DialogUtils.getInstance().yomaiReminderDialog(context, "您的约麦时长已不足1分钟，通话即将自动挂断", object : DialogUtils.ReminderListener {
                                override fun callback(confirmed: Boolean) {
                                }
                            })
                            dialog.show()
                            VdsAgent.showDialog(dialog)
                            // Removes the per-minute callback so the hang-up is scheduled only
                            // once.
                            AVChatActivity.setCountTime(null)
                        }
                    }


                    // Starts the audio call with the link data returned by the presenter, after
                    // the billing callback above is in place.
                    AVChatKit.outgoingCall(activity, linkId, linkPrice, userId, nick, avatar, AVChatType.AUDIO.value, 1)
                }else{
                    showWarmToast("账号状态异常，请重新登录后再试")
                }

    }

    override fun getUserInfo(userBean: UserBean,position:Int) {
        // Copies the fresh price into the row before showing the dialog, so the list and the
        // dialog show the same price.
        talkAdapter.data[position].price = userBean.price
        talkAdapter.notifyItemChanged(position)
        val dialog = DialogUtils.getInstance().yomaiDialog(context, userBean, object : DialogUtils.CallBack {
            override fun callBack() {
                // Confirming in the dialog asks the presenter to start the call with this user's
                // id, nickname, avatar and price.
                presenter.startLink(userBean.id,userBean.nickname,userBean.avatar,userBean.price)
            }
        })
        dialog.show()
        VdsAgent.showDialog(dialog)
    }

    // Adapter position of the row whose clip was last started; -1 means no clip has been started
    // yet.
    var lastPos = -1

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // When the page is hidden, stops audio and resets the last row's animation, time label and
        // counter.
        if (!isVisibleToUser && lastPos != -1) {
            if (AudioPlayManager.getInstance().mediaPlayerIsPlaying) {
                AudioPlayManager.getInstance().stopPlay()
            }
            val viewByPosition = talkAdapter.getViewByPosition(recycleView, lastPos, R.id.voice_iv)
            if (viewByPosition?.background is AnimationDrawable) {
                (viewByPosition?.background as AnimationDrawable).stop()
                viewByPosition?.setBackgroundResource(R.mipmap.icon_voice)
                val tvViewByPosition = talkAdapter.getViewByPosition(recycleView, lastPos, R.id.sound_time_tv) as TextView
                // Restores the label to the full clip length in seconds, replacing the running
                // count.
                tvViewByPosition.text = talkAdapter.data[lastPos].sound.time.toString() + "s"
                timer?.cancel()
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        when (view?.id) {
            // Opens the tapped user's home page, marked as another person's profile.
            R.id.head_iv -> startActivity(Intent(viewContext, HomePageActivity::class.java).putExtra("user_id", (adapter.data[position] as UserBean).id).putExtra("which_one","others_people"))
            R.id.sound_ll -> {
                // While a clip is playing, a tap first stops it and resets the last row; it starts
                // a new clip only if a different row was tapped, so tapping the playing row just
                // stops it.
                if (AudioPlayManager.getInstance().mediaPlayerIsPlaying) {
                    AudioPlayManager.getInstance().stopPlay()
                    //停止播放
                    if (lastPos != -1) {
                        val viewByPosition = adapter.getViewByPosition(recycleView, lastPos, R.id.voice_iv)
                        if (viewByPosition?.background is AnimationDrawable) {
                            (viewByPosition?.background as AnimationDrawable).stop()
                            viewByPosition?.setBackgroundResource(R.mipmap.icon_voice)
                            val tvViewByPosition = talkAdapter.getViewByPosition(recycleView, lastPos, R.id.sound_time_tv) as TextView
                            tvViewByPosition.text = (adapter.data[lastPos] as UserBean).sound.time.toString() + "s"
                            timer?.cancel()
                        }
                    }

                    // In this branch lastPos is updated only when the row's background is an
                    // AnimationDrawable, yet the counter is started with lastPos.
                    if (position != lastPos) {
                        AudioPlayManager.getInstance().startPlay(context, false, (adapter.data[position] as UserBean).sound.src, null)
                        val viewByPosition = adapter.getViewByPosition(recycleView, position, R.id.voice_iv)
                        viewByPosition?.setBackgroundResource(R.drawable.nim_audio_animation_left)
                        if (viewByPosition?.background is AnimationDrawable) {
                            (viewByPosition?.background as AnimationDrawable).start()
                            lastPos = position
                        }
                        downCount(Integer.parseInt((adapter.data[position] as UserBean).sound.time), lastPos)
                    }
                } else {
                    //开始播放
                    AudioPlayManager.getInstance().startPlay(context, false, (adapter.data[position] as UserBean).sound.src, null)
                    // Swaps in the animated voice drawable and starts it, so the row shows that
                    // playback is running.
                    val viewByPosition = adapter.getViewByPosition(recycleView, position, R.id.voice_iv)
                    viewByPosition?.setBackgroundResource(R.drawable.nim_audio_animation_left)
                    if (viewByPosition?.background is AnimationDrawable) {
                        (viewByPosition?.background as AnimationDrawable).start()
                    }
                    // Records this row so a later tap or a page hide can stop and reset it.
                    lastPos = position
                    downCount(Integer.parseInt((adapter.data[position] as UserBean).sound.time), lastPos)
                }
            }
            R.id.yomai_tv -> {
                // Users who are not logged in are sent to the login screen instead of fetching the
                // target user.
                if (!UserConfig.isLogined()){
                    startActivity(Intent(context,LoginActivity::class.java))
                    return
                }
                val userId = (adapter.data[position] as UserBean).id
                // Passes the row position so getUserInfo can update that row's price.
                presenter.getUser(userId,position)
            }
        }
    }

    // Counts the elapsed seconds of a clip for the row at pos, based on the clip length in
    // seconds.
    private fun downCount(time: Int, pos: Int) {
        var count = 0
        // Example: time 5 gives a 5000 ms timer ticking each second, so the label reads 1s, 2s,
        // and so on.
        timer = object : CountDownTimer(1000 * time.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                (talkAdapter.getViewByPosition(recycleView, pos, R.id.sound_time_tv) as TextView?)?.text = (++count).toString() + "s"
            }

            // At the end the label returns to the full length and the static voice icon comes
            // back; lastPos is not cleared.
            override fun onFinish() {
                (talkAdapter.getViewByPosition(recycleView, pos, R.id.sound_time_tv) as TextView?)?.text = time.toString() + "s"
                val viewByPosition = talkAdapter.getViewByPosition(recycleView, pos, R.id.voice_iv)
                viewByPosition?.setBackgroundResource(R.mipmap.icon_voice)
            }
        }
        // Any earlier timer was replaced by the new one above, so only the newest timer is started
        // here.
        timer?.start()
    }

    // A refresh replaces the list; load-more appends the new page to the end.
    override fun showData(userListBean: UserListBean,isRefresh:Boolean) {
        if (isRefresh) talkAdapter.replaceData(userListBean.data)
        else talkAdapter.addData(userListBean.data)
        // A page with fewer than 20 rows ends paging; for example, 12 rows shows the end state and
        // no more loads are requested.
        if (userListBean.data.size < 20) talkAdapter.loadMoreEnd() else talkAdapter.loadMoreComplete()
    }

    override fun closeSwipeRefreshView() {
        // The safe call skips this when the refresh view is gone, for example if a reply arrives
        // after the view is destroyed.
        refresh?.isRefreshing = false
    }

}

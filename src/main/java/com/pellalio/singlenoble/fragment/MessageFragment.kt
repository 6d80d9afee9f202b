package com.pellalio.singlenoble.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.activity.CustomerServiceActivity
import com.pellalio.singlenoble.activity.FriendsActivity
import com.pellalio.singlenoble.activity.MessageNoticeActivity
import com.pellalio.singlenoble.activity.ScanActivity
import com.pellalio.singlenoble.base.BaseFragment
import com.pellalio.singlenoble.helper.NimHelper
import com.pellalio.singlenoble.modol.MessageWrapperBean
import com.pellalio.singlenoble.presenter.MessagePresenter
import com.pellalio.singlenoble.utils.DateUtils
import com.pellalio.singlenoble.view.MessageView
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver
import com.netease.nim.uikit.api.model.user.UserInfoObserver
import com.netease.nim.uikit.business.recent.RecentContactsCallback
import com.netease.nim.uikit.business.recent.TeamMemberAitHelper
import com.netease.nim.uikit.business.recent.adapter.RecentContactAdapter
import com.netease.nim.uikit.business.uinfo.UserInfoHelper
import com.netease.nim.uikit.common.CommonUtil
import com.netease.nim.uikit.common.ToastHelper
import com.netease.nim.uikit.common.badger.Badger
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog
import com.netease.nim.uikit.common.ui.drop.DropCover
import com.netease.nim.uikit.common.ui.drop.DropManager
import com.netease.nim.uikit.common.ui.recyclerview.listener.SimpleClickListener
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.team.model.Team
import com.netease.nimlib.sdk.team.model.TeamMember

import kotlinx.android.synthetic.main.fragment_message.*

import java.util.Collections

class MessageFragment : BaseFragment<MessagePresenter>(), MessageView {

    var msgLoaded = false

    var loadedRecents: List<RecentContact>? = null

    private var adapter: RecentContactAdapter? = null

    private var callback: RecentContactsCallback? = null

    val RECENT_TAG_STICKY = 1L // 联系人置顶tag

    private var items: MutableList<RecentContact>? = null

    private var cached: MutableMap<String, RecentContact>? = null // 缓存，拖拽过程中收到的最近联系人变化

    private var userInfoObserver: UserInfoObserver? = null
    private val touchListener = object : SimpleClickListener<RecentContactAdapter>() {

        override fun onItemClick(adapter: RecentContactAdapter, view: View, position: Int) {
            if (callback != null) {
                callback!!.onItemClick(adapter.getItem(position))
            }
        }

        override fun onItemLongClick(adapter: RecentContactAdapter, view: View, position: Int) {
            showLongClickMenu(adapter.getItem(position), position)
        }

        override fun onItemChildClick(adapter: RecentContactAdapter, view: View, position: Int) {

        }

        override fun onItemChildLongClick(adapter: RecentContactAdapter, view: View, position: Int) {
        }
    }

    internal var onlineStateChangeObserver: OnlineStateChangeObserver = object : OnlineStateChangeObserver {
        override fun onlineStateChange(accounts: MutableSet<String>?) {
            notifyDataSetChanged()
        }
    }

    override fun initPresenter(): MessagePresenter = MessagePresenter(this)

    private val comp = Comparator<RecentContact> { lhs, rhs ->

        // 先比较置顶tag
        val sticky = (lhs.tag and RECENT_TAG_STICKY) - (rhs.tag and RECENT_TAG_STICKY)
        if (sticky != 0L) {
            if (sticky > 0) -1 else 1
        } else {
            val time = lhs.time - rhs.time
            if (time == 0L) {
                0
            } else if (time > 0) {
                -1
            } else {
                1
            }
        }

    }

    private val cacheMessages = hashMapOf<String, MutableSet<IMMessage>>()

    private val messageReceiverObserver = Observer<List<IMMessage>> {
        it?.forEach {
            if (!TeamMemberAitHelper.isAitMessage(it)) {
                return@forEach
            }
            var cache = cacheMessages[it.sessionId]
            if (cache == null) {
                cache = hashSetOf()
                cacheMessages[it.sessionId] = cache
            }
            cache.add(it)
        }
    }

    /**
     * 会话发生变化
     */
    internal var messageObserver: Observer<List<RecentContact>> = object : Observer<List<RecentContact>> {
        override fun onEvent(messages: List<RecentContact>?) {
            if (!DropManager.getInstance().isTouchable) {
                // 最近联系人列表正在拖拽，缓存数据
                val bufferMsgs = mutableListOf<RecentContact>()
                messages!!.filter {
                    it.contactId != "wg0mj"
                }.apply {
                    this.forEach {
                        bufferMsgs.add(it)
                    }
                }
                bufferMsgs.forEach {
                    cached!![it.contactId] = it
                }
                return
            }

            // 收到消息，可能需要重新刷新界面。
            onRecentContactChanged(messages!!.filter { it.contactId != "wg0mj" })
        }

    }

    /**
     * 拖拽监听。
     */
    internal var dropCompletedListener: DropCover.IDropCompletedListener = object : DropCover.IDropCompletedListener {
        override fun onCompleted(id: Any?, explosive: Boolean) {
            if (cached != null && !cached!!.isEmpty()) {
                if (explosive) {
                    if (id is RecentContact) {
                        cached!!.remove(id.contactId)
                    } else if (id is String) {
                        if (id.contentEquals("0")) {
                            cached!!.clear()
                        }
                    }
                }
                if (!cached!!.isEmpty()) {
                    val cachedItems = ArrayList<RecentContact>(
                            cached!!.size)
                    cachedItems.addAll(cached!!.values)
                    cached!!.clear()
                    onRecentContactChanged(cachedItems)
                }
            }
        }
    }

    // message statusObserver
    internal var statusObserver: Observer<IMMessage> = object : Observer<IMMessage> {
        override fun onEvent(message: IMMessage) {
            val index = getItemIndex(message.uuid)
            if (index >= 0 && index < items!!.size) {
                val item = items!!.get(index)
                item.msgStatus = message.status
                refreshViewHolderByIndex(index)
            }
        }
    }

    // remove observer
    internal var deleteObserver: Observer<RecentContact> = object : Observer<RecentContact> {
        override fun onEvent(messages: RecentContact?) {
            if (messages != null) {
                for (item in items!!) {
                    if (TextUtils.equals(item.contactId, messages.contactId) && item.sessionType == messages.sessionType) {
                        items!!.remove(item)
                        refreshMessages(true)
                        break
                    }
                }
            } else {
                items!!.clear()
                refreshMessages(true)
            }
        }
    }

    // 群信息、群成员更新
    internal var teamDataChangedObserver: TeamDataChangedObserver = object : TeamDataChangedObserver {

        override fun onUpdateTeams(teams: MutableList<Team?>) {
            adapter!!.notifyDataSetChanged()
        }

        override fun onRemoveTeam(team: Team) {
        }
    }

    internal var teamMemberDataChangedObserver: TeamMemberDataChangedObserver = object : TeamMemberDataChangedObserver {

        override fun onUpdateTeamMember(members: MutableList<TeamMember?>) {
            adapter!!.notifyDataSetChanged()
        }

        override fun onRemoveTeamMember(member: MutableList<TeamMember?>) {
        }

    }

    // 好友资料变更通知监听
    internal var friendDataChangedObserver: ContactChangedObserver = object : ContactChangedObserver {
        override fun onAddedOrUpdatedFriends(accounts: List<String>) {
            refreshMessages(false)
        }

        override fun onDeletedFriends(accounts: List<String>) {
            refreshMessages(false)
        }

        override fun onAddUserToBlackList(account: List<String>) {
            refreshMessages(false)
        }

        override fun onRemoveUserFromBlackList(account: List<String>) {
            refreshMessages(false)
        }

    }

    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMessageList()
        requestMessages(true)
        registerObservers(true)
        registerDropCompletedListener(true)
        registerOnlineStateChangeListener(true)

        mine_iv.setOnClickListener(this)
        scan_iv.setOnClickListener(this)
        friends_iv.setOnClickListener(this)
        system_cl.setOnClickListener(this)
        custom_cl.setOnClickListener(this)
        income_cl.setOnClickListener(this)
        yomai_cl.setOnClickListener(this)
    }

    private fun notifyDataSetChanged() {
        adapter!!.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()

        presenter.getMessage()
    }

    override fun onDestroy() {
        super.onDestroy()
        registerObservers(false)
        registerDropCompletedListener(false)
        registerOnlineStateChangeListener(false)
        DropManager.getInstance().setDropListener(null)
    }

    // 获得状态
    override fun showReadStatus(messageWrapperBean: MessageWrapperBean) {
        if (messageWrapperBean.system != null) {
            system_time_tv.text = DateUtils.getInstance().autoFormat(messageWrapperBean.system.time)
            system_content_tv.text = messageWrapperBean.system.content
            when (messageWrapperBean.system.status) {
                0 -> {
                    system_unread_view.visibility = View.VISIBLE
                }
                1 -> {
                    system_unread_view.visibility = View.GONE
                }
            }
        } else {
            system_time_tv.text = ""
            system_content_tv.text = "暂无系统通知消息"
            system_unread_view.visibility = View.GONE
        }

        if (messageWrapperBean.income != null) {
            income_time_tv.text = DateUtils.getInstance().autoFormat(messageWrapperBean.income.time)
            income_content_tv.text = messageWrapperBean.income.content
            when (messageWrapperBean.income.status) {
                0 -> {
                    income_unread_view.visibility = View.VISIBLE
                }
                1 -> {
                    income_unread_view.visibility = View.GONE
                }
            }
        } else {
            income_time_tv.text = ""
            income_content_tv.text = "暂无收益通知消息"
            income_unread_view.visibility = View.GONE
        }

        if (messageWrapperBean.yomai != null) {
            yomai_time_tv.text = DateUtils.getInstance().autoFormat(messageWrapperBean.yomai.time)
            yomai_content_tv.text = messageWrapperBean.yomai.content
            when (messageWrapperBean.yomai.status) {
                0 -> {
                    yomai_unread_view.visibility = View.VISIBLE
                }
                1 -> {
                    yomai_unread_view.visibility = View.GONE
                }
            }
        } else {
            yomai_time_tv.text = ""
            yomai_content_tv.text = "暂无约麦消息"
            yomai_unread_view.visibility = View.GONE
        }
    }

    private fun initMessageList() {
        items = ArrayList()
        msgLoaded = false
        cached = HashMap(3)

        adapter = RecentContactAdapter(recyclerView, items)

        initCallBack()

        adapter!!.setCallback(callback)
        recyclerView.adapter = adapter
        recyclerView.isFocusable = false
        recyclerView.layoutManager = object : LinearLayoutManager(activity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.addOnItemTouchListener(touchListener)
        DropManager.getInstance().setDropListener(object : DropManager.IDropListener {

            override fun onDropBegin() {
                touchListener.setShouldDetectGesture(false)
            }

            override fun onDropEnd() {
                touchListener.setShouldDetectGesture(true)
            }
        })
    }

    /**
     * 功能：按会话类型处理最近联系人的点击，并提供消息摘要回调
     */
    private fun initCallBack() {
        if (callback != null) {
            return
        }

        callback = object : RecentContactsCallback {
            override fun onRecentContactsLoaded() {
                // 功能：最近联系人列表加载完成
            }

            override fun onUnreadCountChange(unreadCount: Int) {
                // 功能：未读消息数量改变。
            }

            override fun onItemClick(recent: RecentContact) {
                // 功能：点击进入会话窗口
                when (recent.sessionType) {
                    SessionTypeEnum.Team -> {
                        NimUIKit.startTeamSession(activity, recent.contactId)
                    }
                    SessionTypeEnum.P2P -> {
                        NimHelper.startP2PSession(activity, recent.contactId)
                    }
                    SessionTypeEnum.SUPER_TEAM -> {
                        ToastHelper.showToast(activity, "超大群开发者按需实现")
                    }
                    else -> {
                    }
                }
            }

            override fun getDigestOfTipMsg(recent: RecentContact): String? {
                return null
                // 功能：可以定义文本消息的摘要内容，替换消息内容直接显示。
            }

            override fun getDigestOfAttachment(recentMessage: RecentContact, attachment: MsgAttachment): String? {
                return null
                // 功能：自定义最近联系人的文本消息摘要。
            }
        }
    }

    /**
     * 在线状态改变
     */
    private fun registerOnlineStateChangeListener(register: Boolean) {
        if (!NimUIKitImpl.enableOnlineState()) {
            return
        }
        NimUIKitImpl.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateChangeObserver, register)
    }

    /**
     * 长按菜单项
     */
    private fun showLongClickMenu(recent: RecentContact, position: Int) {
        val alertDialog = CustomAlertDialog(activity)
        alertDialog.setTitle(UserInfoHelper.getUserTitleName(recent.contactId, recent.sessionType))
        val title = getString(R.string.main_msg_list_delete_chatting)
        alertDialog.addItem(title) {
            NIMClient.getService(MsgService::class.java).deleteRecentContact(recent)
            NIMClient.getService(MsgService::class.java).clearChattingHistory(recent.contactId, recent.sessionType)
            adapter!!.remove(position)
            postRunnable {
                refreshMessages(true)
            }
        }

        // 置顶 / 取消置顶
        val isTop = CommonUtil.isTagSet(recent, RECENT_TAG_STICKY)
        val titleTop: String
        titleTop = if (isTop) getString(R.string.main_msg_list_clear_sticky_on_top) else this.getString(R.string.main_msg_list_sticky_on_top)
        alertDialog.addItem(titleTop) {
            if (CommonUtil.isTagSet(recent, RECENT_TAG_STICKY)) {
                CommonUtil.removeTag(recent, RECENT_TAG_STICKY)
            } else {
                CommonUtil.addTag(recent, RECENT_TAG_STICKY)
            }
            NIMClient.getService(MsgService::class.java).updateRecent(recent)
            refreshMessages(false)
        }

        alertDialog.addItem("删除该聊天（仅服务器）", object : CustomAlertDialog.onSeparateItemClickListener {

            override fun onClick() {
                NIMClient.getService(MsgService::class.java).deleteRoamingRecentContact(recent.contactId, recent.sessionType).setCallback(object : RequestCallback<Void?> {
                    override fun onSuccess(param: Void?) {
                        ToastHelper.showToast(activity, "delete success")
                    }

                    override fun onFailed(code: Int) {
                        ToastHelper.showToast(activity, "delete failed, code:$code")
                    }

                    override fun onException(exception: Throwable) {
                        ToastHelper.showToast(activity, "delete failed, exception:$exception")
                    }
                })
            }

        })

        alertDialog.show()
    }

    private fun requestMessages(delay: Boolean) {
        if (msgLoaded) {
            return
        }
        postDelayed(object : Runnable {
            override fun run() {
                if (msgLoaded) {
                    return
                }
                NIMClient.getService(MsgService::class.java).queryRecentContacts().setCallback(object : RequestCallbackWrapper<List<RecentContact>>() {
                    override fun onResult(code: Int, recents: List<RecentContact>?, exception: Throwable?) {
                        if (code != 200 || recents == null) {
                            return
                        }

                        val bufferMsgs = mutableListOf<RecentContact>()
                        recents.filter {
                            it.contactId != "wg0mj"
                        }.apply {
                            this.forEach {
                                bufferMsgs.add(it)
                            }
                        }
                        loadedRecents = bufferMsgs
                        loadedRecents!!.forEach {
                            if (it.sessionType === SessionTypeEnum.Team) {
                                updateOfflineContactAited(it)
                            }
                        }
                        msgLoaded = true

                        if (isAdded) {
                            onRecentContactsLoaded()
                        }
                    }
                })
            }
        }, (if (delay) 250 else 0).toLong())
    }

    fun onRecentContactsLoaded() {
        items!!.clear()
        if (loadedRecents != null) {
            items!!.addAll(loadedRecents!!)
            loadedRecents = null
        }
        refreshMessages(true)
        if (callback != null) {
            callback!!.onRecentContactsLoaded()
        }
    }

    fun refreshMessages(unreadChanged: Boolean) {
        sortRecentContacts(items!!)
        notifyDataSetChanged()
        if (unreadChanged) {

            // 累加每个最近联系人的未读数
            var unreadNum = 0
            for (r in items!!) {
                unreadNum += r.unreadCount
            }
            if (callback != null) {
                callback!!.onUnreadCountChange(unreadNum)
            }
            Badger.updateBadgerCount(unreadNum)
        }
    }

    private fun sortRecentContacts(list: List<RecentContact>) {
        if (list.isEmpty()) {
            return
        }
        Collections.sort(list, comp)
    }

    /**
     * 注册/注销消息通知观察者
     */
    private fun registerObservers(register: Boolean) {
        var service = NIMClient.getService(MsgServiceObserve::class.java)
        service.observeReceiveMessage(messageReceiverObserver, register)
        service.observeRecentContact(messageObserver, register)
        NIMClient.getService(MsgServiceObserve::class.java).observeMsgStatus(statusObserver, register)
        NIMClient.getService(MsgServiceObserve::class.java).observeRecentContactDeleted(deleteObserver, register)
        registerTeamUpdateObserver(register)
        registerTeamMemberUpdateObserver(register)
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register)
        if (register) {
            registerUserInfoObserver()
        } else {
            unregisterUserInfoObserver()
        }
    }

    private fun registerTeamUpdateObserver(register: Boolean) {
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataChangedObserver, register)
    }

    private fun registerTeamMemberUpdateObserver(register: Boolean) {
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberDataChangedObserver, register)
    }

    /**
     * 注册拖拽监听器
     */
    private fun registerDropCompletedListener(register: Boolean) {
        if (register) {
            DropManager.getInstance().addDropCompletedListener(dropCompletedListener)
        } else {
            DropManager.getInstance().removeDropCompletedListener(dropCompletedListener)
        }
    }

    private fun onRecentContactChanged(recentContacts: List<RecentContact>) {
        var index: Int
        for (r in recentContacts) {
            index = -1
            for (i in items!!.indices) {
                if (r.contactId == items!!.get(i).contactId && r.sessionType == items!!.get(i).sessionType) {
                    index = i
                    break
                }
            }

            if (index >= 0) {
                items!!.removeAt(index)
            }

            items!!.add(r)
            if (r.sessionType === SessionTypeEnum.Team) {
                if (cacheMessages.get(r.contactId) != null) {
                    TeamMemberAitHelper.setRecentContactAited(r, cacheMessages.get(r.contactId))
                }
            }
        }
        cacheMessages.clear()
        refreshMessages(true)
    }

    private fun getItemIndex(uuid: String): Int {
        for (i in items!!.indices) {
            val item = items!!.get(i)
            if (TextUtils.equals(item.recentMessageId, uuid)) {
                return i
            }
        }
        return -1
    }

    protected fun refreshViewHolderByIndex(index: Int) {
        activity!!.runOnUiThread(object : Runnable {
            override fun run() {
                adapter!!.notifyItemChanged(index)
            }
        })
    }

    fun setCallback(callback: RecentContactsCallback) {
        this.callback = callback
    }

    /**
     * 注册/注销 用户资料变更监听
     */
    private fun registerUserInfoObserver() {
        if (userInfoObserver == null) {
            userInfoObserver = object : UserInfoObserver {
                override fun onUserInfoChanged(accounts: List<String>) {
                    refreshMessages(false)
                }
            }
        }

        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, true)
    }

    private fun unregisterUserInfoObserver() {

        if (userInfoObserver != null) {
            NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, false)
        }
    }

    fun updateOfflineContactAited(recentContact: RecentContact?) {
        if (recentContact == null || recentContact.sessionType != SessionTypeEnum.Team || recentContact.unreadCount <= 0) {
            return
        }

        val uuids = mutableListOf<String>()
        uuids.add(recentContact.recentMessageId)
        val messages = NIMClient.getService(MsgService::class.java).queryMessageListByUuidBlock(uuids)
        if (messages == null || messages.size < 1) {
            return
        }

        val anchor = messages.get(0)
        NIMClient.getService(MsgService::class.java)
                .queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, recentContact.unreadCount - 1, false)
                .setCallback(object : RequestCallbackWrapper<MutableList<IMMessage>>() {
                    override fun onResult(code: Int, result: MutableList<IMMessage>?, exception: Throwable?) {
                        if (code != 200 || result == null) {
                            return
                        }

                        result.add(0, anchor)
                        var aited: MutableSet<IMMessage>? = null
                        for (msg in result) {
                            if (TeamMemberAitHelper.isAitMessage(msg)) {
                                if (aited == null) {
                                    aited = hashSetOf()
                                }
                                aited.add(msg)
                            }
                        }

                        if (aited != null) {
                            TeamMemberAitHelper.setRecentContactAited(recentContact, aited)
                            notifyDataSetChanged()
                        }
                    }
                })
    }

    override fun singleClick(v: View) {
        super.singleClick(v)
        when (v.id) {
            R.id.mine_iv -> {
                this.childClicLisnter.callBack()
            }
            R.id.scan_iv -> {
                startActivity(Intent(context, ScanActivity::class.java))
            }
            R.id.friends_iv -> {
                startActivity(Intent(context, FriendsActivity::class.java))
            }
            R.id.system_cl -> {
                startActivity(Intent(context, MessageNoticeActivity::class.java).putExtra("msg_type", 0))
            }
            R.id.custom_cl -> {
                startActivity(Intent(context, CustomerServiceActivity::class.java))
            }
            R.id.income_cl -> {
                startActivity(Intent(context, MessageNoticeActivity::class.java).putExtra("msg_type", 1))
            }
            R.id.yomai_cl -> {
                startActivity(Intent(context, MessageNoticeActivity::class.java).putExtra("msg_type", 2))
            }
        }
    }

    /**
     * 返回布局id
     */
    override fun layoutId(): Int {
        return R.layout.fragment_message
    }
}

/*
 * Hosts the app's main screen: a side drawer showing the signed-in user's profile, and a bottom
 * tab bar that swaps fragments inside main_fl. onCreate shows a loading dialog and sets up the
 * recording file, recorder and location, either at once below Android M or from onResume once
 * every entry in PERMISSIONS is granted. The first location callback closes that dialog, selects
 * the home tab and starts a heartbeat that MyHandler repeats every 180 seconds. NIM observers for
 * online status and custom notifications are registered during creation and removed in onDestroy.
 * Launch intents from logout, notifications or calls are routed by parseIntent, which removes each
 * extra it handles.
 */
package com.pellalio.singlenoble.activity

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.support.v4.widget.DrawerLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import com.alibaba.fastjson.JSON
import com.amap.api.location.AMapLocation
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.fragment.HomeDynamicFragment
import com.pellalio.singlenoble.fragment.HomeFragment
import com.pellalio.singlenoble.fragment.HomeTalkFragment
import com.pellalio.singlenoble.fragment.MessageFragment
import com.pellalio.singlenoble.fragment.TrendFragment
import com.pellalio.singlenoble.helper.LogoutHelper
import com.pellalio.singlenoble.helper.NimHelper
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.UpdateBean
import com.pellalio.singlenoble.presenter.MainPresenter
import com.pellalio.singlenoble.utils.CustomIdealRecorder
import com.pellalio.singlenoble.utils.DateUtils
import com.pellalio.singlenoble.utils.DialogUtils
import com.pellalio.singlenoble.utils.DisplayUtil
import com.pellalio.singlenoble.utils.FileUtil
import com.pellalio.singlenoble.utils.GlideUtil
import com.pellalio.singlenoble.utils.PermissionsUtil
import com.pellalio.singlenoble.utils.UpdateManager
import com.pellalio.singlenoble.view.MainView
import com.netease.nim.avchatkit.AVChatProfile
import com.netease.nim.avchatkit.activity.AVChatActivity
import com.netease.nim.avchatkit.constant.AVChatExtras
import com.netease.nim.avchatkit.model.CustomBean
import com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver
import com.netease.nim.uikit.common.ui.dialog.DialogMaker
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.NimIntent
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.netease.nimlib.sdk.msg.model.IMMessage
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.activity_main.*
import tech.oom.idealrecorder.IdealRecorder

/**
 * 主页面
 */
class MainActivity : BaseActivity<MainPresenter>(), MainView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Cached tab fragments, created on first selection in setSelect or picked up again in
     * onAttachFragment; non-null means the fragment is already in the FragmentManager and must be
     * shown, not added again.
     */
    private var homeFragment: Fragment? = null

    private var dynamicFragment: Fragment? = null

    private var talkFragment: Fragment? = null

    private var messageFragment: Fragment? = null

    private var trendFragment: Fragment? = null

    /**
     * Tab indices passed to setSelect; 0 is home, 1 dynamic, 2 talk, 3 message, 4 trend.
     */
    private var index0 = 0
    private val index1 = 1
    private val index2 = 2
    private val index3 = 3
    private val index4 = 4

    /**
     * Time in ms of the last back press that showed the quit toast; starting at 0 means the first
     * press always shows the toast.
     */
    private var lastBackPressed: Long = 0

    /**
     * Guards the M+ setup in onResume so the recording file, recorder config and openGPS run once
     * per activity instance, however often the activity resumes.
     */
    private var isInit: Boolean = false

    private var mPermissionsUtil: PermissionsUtil? = null
    /**
     * Permissions checked on each onResume from Android M on; if any one is missing,
     * PermissionsActivity is launched before any setup runs.
     */
    private var PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);

    /**
     * Fires when the NIM login status changes; a status that won't auto-login sends the user
     * through onLogout to the login screen. Registered in initView and removed in onDestroy.
     */
    internal var userStatusObserver: Observer<StatusCode> = object : Observer<StatusCode> {

        override fun onEvent(status: StatusCode) {
            if (status.wontAutoLogin()) {
                kickOut()
            }
        }

    }

    /**
     * Drives the heartbeat loop; set to null in onDestroy after its pending messages are cleared.
     */
    private var mHandler: MyHandler? = MyHandler(this)

    /**
     * Loading dialog shown in onCreate and dismissed only by onLocationChanged, so the screen
     * stays covered until a location result arrives.
     */
    lateinit var loading: Dialog

    companion object {

        /**
         * Intent extra key; when present, parseIntent logs the user out instead of showing the
         * main screen.
         */
        const val EXTRA_APP_QUIT = "APP_QUIT"

        const val HEART = 1
        /**
         * Heartbeat message id and its delay; 1000 * 180 = 180000 ms, so heartBeat runs once every
         * three minutes.
         */
        const val COUNT_TIME = 1000 * 180

        /**
         * Logs out through the running MainActivity: the quit extra reaches parseIntent, either
         * via onNewIntent or via onCreate when no instance exists.
         */
        fun logout(context: Context, quit: Boolean) {
            val extra = Intent()
            extra.putExtra(EXTRA_APP_QUIT, quit)
            MainActivity.start(context, extra)
        }

        fun start(context: Context, extras: Intent?) {
            val intent = Intent()
            intent.setClass(context, MainActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP finishes any activities above an existing MainActivity and
            // hands it the intent through onNewIntent instead of creating a second instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // extras 可能为空
            extras?.let {
                intent.putExtras(it)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Order matters here: the loading dialog must exist before anything can reach
     * onLocationChanged, and the click listeners route to onClick, which this class overrides.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        initWechat()
        loading = DialogUtils.getInstance().loadingDialog(this)
        loading.show()
        initView()
        Log.e("444444", NIMClient.getStatus().value.toString())
        home_lly.setOnClickListener(this)
        trends_lly.setOnClickListener(this)
        appointment.setOnClickListener(this)
        news_lly.setOnClickListener(this)
        trend_lly.setOnClickListener(this)
        video_lly.setOnClickListener(this)
        wallen_lly.setOnClickListener(this)
        menberup_lly.setOnClickListener(this)
        photo_lly.setOnClickListener(this)
        destroy_lly.setOnClickListener(this)
        blacklist_lly.setOnClickListener(this)
        setting_lly.setOnClickListener(this)
        share_lly.setOnClickListener(this)
        avatar.setOnClickListener(this)
        edit_iv.setOnClickListener(this)
        date_lly.setOnClickListener(this)
        attention_tv.setOnClickListener(this)
        fans_tv.setOnClickListener(this)
        recover_tv.setOnClickListener(this)
        nickname_tv.setOnClickListener(this)

        //设置刷新控件颜色滚动样式
        refresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light)
        //设置加载数据的监听
        refresh.setOnRefreshListener(this)
        // The pull gesture is turned off, so onRefresh is only reached through the direct calls
        // here and in onDrawerOpened.
        refresh.isEnabled = false
        // Below M, permissions are granted at install, so recorder setup and locating run here.
        // From M on, they wait until onResume confirms the permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //"权限检查"
            mPermissionsUtil = PermissionsUtil(this@MainActivity)
        } else {
            //android 6.0以下才直接执行
            val recordPath = FileUtil.getInstance().recordPath
            // The empty userRecord.wav is created only when the directory did not exist and mkdirs
            // succeeded; a failure to create the file is printed and setup continues.
            val recordPathDir = File(recordPath)
            val tempPcmFile = File(FileUtil.getInstance().recordPath + File.separator + "userRecord.wav")
            if (!recordPathDir.exists()) {
                val isSuccess = recordPathDir.mkdirs()
                if (isSuccess) {
                    try {
                        tempPcmFile.createNewFile()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
            CustomIdealRecorder.getInstance().setRecordConfig(IdealRecorder.RecordConfig(1, 16000, 16, 2))
            // 120 * 500 evaluates to 60000 before being passed to the recorder; the path given
            // next is the same userRecord.wav file prepared above.
            CustomIdealRecorder.getInstance().setMaxRecordTime((120 * 500).toLong())
            CustomIdealRecorder.getInstance().setRecordFilePath(FileUtil.getInstance().recordPath + File.separator + "userRecord.wav")
            openGPS()
        }

        // For a signed-in user, waits for the NIM data sync (showing a progress dialog if it is
        // not done) and requests fresh user info.
        if (UserConfig.isLogined()) {
            observerSyncDataComplete()
            onRefresh()
        }
        // The presenter reports a newer version back through updateApk.
        getPresenter().checkUpdate()
        //平安通知
        NIMClient.getService(MsgServiceObserve::class.java).observeCustomNotification(commandObserver, true)
        // Intent routing runs only on a fresh start; after recreation from saved state the extras
        // have already been handled and removed.
        if (savedInstanceState == null && parseIntent()) {
            return
        }
    }

    /**
     * Hands the server's update data, version and download url to UpdateManager's notice dialog.
     */
    override fun updateApk(response: UpdateBean) {
        UpdateManager(this).showNoticeDialog(response.data, response.version, response.url)

    }

    override fun initPresenter() = MainPresenter(this)

    private fun kickOut() {
        onLogout()
    }

    /**
     * Parses each custom NIM notification's content as a CustomBean; types 5 and 6 both make the
     * presenter reload the user info, and any other type is ignored.
     */
    private val commandObserver = Observer<CustomNotification> { message ->
        // 解析自定义通知，按类型刷新用户信息
        val bean = JSON.parseObject(message.content, CustomBean::class.java)
        when (bean.type) {
            5 -> {
                getPresenter().updateUserInfo()
            }
            6 -> {
                getPresenter().updateUserInfo()
            }
        }
    }

    /**
     * Replacing the stored intent first lets parseIntent read the new extras through the intent
     * property.
     */
    override fun onNewIntent(intent: Intent) {
        setIntent(intent)
        parseIntent()
    }

    /**
     * 注销、接收到新Intent时，需要根据Intent的启动参数来决定作何处理
     * @return 是否发生页面跳转
     */
    private fun parseIntent(): Boolean {
        // Checks run in a fixed order, and the first match wins: logout, then a message
        // notification, then an active call, then a call notification. Each removes its extra so
        // the same intent is not acted on twice.
        val intent = intent
        if (intent.hasExtra(EXTRA_APP_QUIT)) {
            intent.removeExtra(EXTRA_APP_QUIT)
            onLogout()
            return true
        }

        // Any notified message counts as handled and returns true, but only a P2P message opens a
        // session; other session types do nothing.
        if (intent.hasExtra(NimIntent.EXTRA_NOTIFY_CONTENT)) {
            val message = intent.getSerializableExtra(NimIntent.EXTRA_NOTIFY_CONTENT) as IMMessage
            intent.removeExtra(NimIntent.EXTRA_NOTIFY_CONTENT)
            when (message.sessionType) {
                SessionTypeEnum.P2P -> NimHelper.startP2PSession(this, message.sessionId)
                else -> {
                }
            }
            return true
        }

        // Returns to the call screen only while a call is actually in progress; otherwise the
        // extra is left and the later checks run.
        if (intent.hasExtra("INTENT_ACTION_AVCHAT") && AVChatProfile.getInstance().isAVChatting) {
            intent.removeExtra("INTENT_ACTION_AVCHAT")
            val localIntent = Intent()
            localIntent.setClass(this, AVChatActivity::class.java)
            startActivity(localIntent)
            return true
        }

        // Opens a chat with the caller only when the intent came from a call notification and the
        // account is non-empty; an empty or missing account falls through to false.
        val account = intent.getStringExtra(AVChatExtras.EXTRA_ACCOUNT)
        if (intent.hasExtra(AVChatExtras.EXTRA_FROM_NOTIFICATION) && !TextUtils.isEmpty(account)) {
            intent.removeExtra(AVChatExtras.EXTRA_FROM_NOTIFICATION)
            NimHelper.startP2PSession(this, account)
            return true
        }

        return false
    }

    /**
     * From Android M on, a missing permission relaunches PermissionsActivity with request code 0
     * on every resume until all are granted; only then does the one-time setup run. The drawer
     * profile is redrawn on every resume for a signed-in user.
     */
    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mPermissionsUtil!!.lacksPermissions(*PERMISSIONS)) {
                PermissionsActivity.startActivityForResult(this@MainActivity, 0, *PERMISSIONS)
            } else {
                if (!isInit) {
                    val recordPath = FileUtil.getInstance().recordPath
                    val recordPathDir = File(recordPath)
                    val tempPcmFile = File(FileUtil.getInstance().recordPath + File.separator + "userRecord.wav")
                    if (!recordPathDir.exists()) {
                        val isSuccess = recordPathDir.mkdirs()
                        if (isSuccess) {
                            try {
                                tempPcmFile.createNewFile()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    }
                    CustomIdealRecorder.getInstance().setRecordConfig(IdealRecorder.RecordConfig(1, 16000, 16, 2))
                    CustomIdealRecorder.getInstance().setMaxRecordTime((120 * 500).toLong())
                    CustomIdealRecorder.getInstance().setRecordFilePath(FileUtil.getInstance().recordPath + File.separator + "userRecord.wav")
                    openGPS()
                    // Set only after openGPS so a resume that still lacks permissions retries the
                    // full setup next time.
                    isInit = true
                }
            }
        }
        if (UserConfig.isLogined()) {
            showUserInfo()
        }
    }

    /**
     * Pulls the latest user info through the presenter; the result comes back to this view through
     * updateUserInfo.
     */
    override fun onRefresh() {
        getPresenter().updateUserInfo()
    }

    override fun closeSwipeRefreshView() {
        refresh.isRefreshing = false
    }

    override fun updateUserInfo() {
        showUserInfo()
    }

    /**
     * Configures the drawer header and its sliding effect, and registers the NIM online-status
     * observer that onDestroy removes.
     */
    private fun initView() {
        initWechat()
        line.visibility = View.GONE
        val layoutParams = avatar.layoutParams
        layoutParams.height = DisplayUtil.getInstance().dip2px(65f)
        layoutParams.width = DisplayUtil.getInstance().dip2px(65f)
        avatar.setLayoutParams(layoutParams)
        drawer_lt.addDrawerListener(object : DrawerLayout.DrawerListener {

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                val content = drawer_lt.getChildAt(0)
                drawerView.alpha = slideOffset
                // Pushes the main content aside by the drawer's visible width; e.g. a 300 px
                // drawer at slideOffset 0.5 is 50% opaque and shifts the content 150 px.
                val offset = drawerView.width * slideOffset
                content.translationX = offset
            }

            // Each time the drawer opens, a signed-in user's profile is reloaded so the counts
            // shown are current.
            override fun onDrawerOpened(p0: View) {
                if (UserConfig.isLogined()) {
                    onRefresh()
                }
            }

            override fun onDrawerClosed(p0: View) {
            }

            override fun onDrawerStateChanged(p0: Int) {
            }

        })
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(userStatusObserver, true);
    }

    /**
     * 显示用户信息
     */
    private fun showUserInfo() {
        // Reads every field from UserConfig.getUserBean().user, so it must only run for a
        // signed-in user, as all of its callers check first.
        edit_iv.visibility = View.VISIBLE
        desc_ll.visibility = View.VISIBLE
        // Disabling the nickname stops its click from opening LoginActivity once a user is shown;
        // it stays clickable while signed out.
        nickname_tv.isEnabled = false
        GlideUtil.showImage(this, UserConfig.getUserBean().user.avatar, avatar)
        nickname_tv.text = UserConfig.getUserBean().user.nickname
        // vip == 1 shows the badge; any other value hides it.
        if (UserConfig.getUserBean().user.vip == 1) {
            avatar_vip.visibility = View.VISIBLE
        } else {
            avatar_vip.visibility = View.GONE
        }
        // gender == 1 puts the badge and age label into their selected state; every other value
        // leaves them unselected.
        avatar_vip.isSelected = UserConfig.getUserBean().user.gender == 1
        age_tv.isSelected = UserConfig.getUserBean().user.gender == 1
        age_tv.text = UserConfig.getUserBean().user.age.toString() + "岁"
        city_tv.text = UserConfig.getUserBean().user.city
        career_tv.text = UserConfig.getUserBean().user.career
        appointment_num_tv.text = UserConfig.getUserBean().user.appointment.toString()
        attention_num_tv.text = UserConfig.getUserBean().user.attention.toString()
        fans_num_tv.text = UserConfig.getUserBean().user.fans.toString()
        wallet_tv.text = UserConfig.getUserBean().user.balance.toString() + "贵族币"
        // A null photo list is shown as zero photos rather than failing on size.
        if (UserConfig.getUserBean().user.photo != null) {
            photo_num_tv.text = UserConfig.getUserBean().user.photo.size.toString() + "张"
        } else {
            photo_num_tv.text = "0张"
        }
        // vip == 0 shows the prompt to become a member; any other value shows the formatted expiry
        // time followed by the expiry suffix.
        if (UserConfig.getUserBean().user.vip == 0) {
            vip_date_tv.text = "成为会员，拥有更多特权"
        } else {
            vip_date_tv.text = DateUtils.getInstance().autoFormatCh(UserConfig.getUserBean().user.vip_expired_at) + "到期"
        }
    }

    /**
     * Fragments restored by the FragmentManager after recreation are attached before setSelect
     * runs; keeping references to them here stops setSelect from adding a second copy of each tab.
     * Fields that are already set are not replaced.
     */
    override fun onAttachFragment(fragment: Fragment?) {
        if (null == homeFragment) {
            if (fragment is HomeFragment) {
                homeFragment = fragment
            }
        }

        if (null == dynamicFragment) {
            if (fragment is HomeDynamicFragment) {
                dynamicFragment = fragment
            }
        }

        if (null == talkFragment) {
            if (fragment is HomeTalkFragment) {
                talkFragment = fragment
            }
        }
        if (null == messageFragment) {
            if (fragment is MessageFragment) {
                messageFragment = fragment
            }
        }
        if (null == trendFragment) {
            if (fragment is TrendFragment) {
                trendFragment = fragment
            }
        }
    }

    /**
     * Builds a single transaction that hides every cached fragment, clears every tab highlight,
     * then adds the chosen fragment on first use or shows it again, and commits.
     */
    private fun setSelect(index: Int) {
        val transaction = supportFragmentManager
                .beginTransaction()
        hideFragment(transaction)
        resetSelect()
        if (index == index0) {
            home_tv.isSelected = true
            home_iv.isSelected = true
            // On first creation the home fragment gets a callback that opens the drawer from the
            // start edge; the other tabs attach the same kind of callback.
            if (null == homeFragment) {
                homeFragment = HomeFragment()
                (homeFragment as HomeFragment).setChildClicLisnter(object : BaseActivity.ChildClicLisnter {
                    override fun callBack() {
                        drawer_lt.openDrawer(Gravity.START)
                    }

                })
                transaction.add(R.id.main_fl, homeFragment!!)
            } else {
                transaction.show(homeFragment!!)
            }
            // Only the home tab sets a full-screen layout with light status-bar icons on Android M
            // and up; other tabs leave the current flags as they are.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val window = window
                val view = window.decorView
                view.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        } else if (index == index1) {
            trends_iv.isSelected = true
            trends_tv.isSelected = true
            if (null == dynamicFragment) {
                dynamicFragment = HomeDynamicFragment()
                transaction.add(R.id.main_fl, dynamicFragment!!)
                (dynamicFragment as HomeDynamicFragment).setChildClicLisnter(object : BaseActivity.ChildClicLisnter {
                    override fun callBack() {
                        drawer_lt.openDrawer(Gravity.START)
                    }

                })
            } else {
                transaction.show(dynamicFragment!!)
            }
        } else if (index == index2) {
            appointment.isSelected = true
            if (null == talkFragment) {
                talkFragment = HomeTalkFragment()
                transaction.add(R.id.main_fl, talkFragment!!)
                (talkFragment as HomeTalkFragment).setChildClicLisnter(object : BaseActivity.ChildClicLisnter {
                    override fun callBack() {
                        drawer_lt.openDrawer(Gravity.START)
                    }

                })
            } else {
                transaction.show(talkFragment!!)
            }
        } else if (index == index3) {
            news_iv.isSelected = true
            news_tv.isSelected = true
            if (null == messageFragment) {
                messageFragment = MessageFragment()
                transaction.add(R.id.main_fl, messageFragment!!)
                (messageFragment as MessageFragment).setChildClicLisnter(object : BaseActivity.ChildClicLisnter {
                    override fun callBack() {
                        drawer_lt.openDrawer(Gravity.START)
                    }

                })
            } else {
                transaction.show(messageFragment!!)
            }
        } else if (index == index4) {
            trend_iv.isSelected = true
            trend_tv.isSelected = true
            // Here the drawer callback is attached on the show branch, each time an existing trend
            // fragment is shown, rather than when it is created.
            if (null == trendFragment) {
                trendFragment = TrendFragment()
                transaction.add(R.id.main_fl, trendFragment!!)
            } else {
                transaction.show(trendFragment!!)
                (trendFragment as TrendFragment).setChildClicLisnter(object : BaseActivity.ChildClicLisnter {
                    override fun callBack() {
                        drawer_lt.openDrawer(Gravity.START)
                    }

                })
            }
        }
        // commit() schedules the transaction; it is not applied immediately.
        transaction.commit()
    }

    /**
     * Hides each fragment that has been created; fragments never selected are still null and are
     * skipped.
     */
    private fun hideFragment(transaction: FragmentTransaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment!!)
        }

        if (null != dynamicFragment) {
            transaction.hide(dynamicFragment!!)
        }

        if (null != talkFragment) {
            transaction.hide(talkFragment!!)
        }

        if (null != messageFragment) {
            transaction.hide(messageFragment!!)
        }

        if (null != trendFragment) {
            transaction.hide(trendFragment!!)
        }
    }

    private fun resetSelect() {
        home_iv.isSelected = false
        home_tv.isSelected = false
        trends_iv.isSelected = false
        trends_tv.isSelected = false
        appointment.isSelected = false
        news_iv.isSelected = false
        news_tv.isSelected = false
        trend_iv.isSelected = false
        trend_tv.isSelected = false
    }

    /**
     * Shared by the intent quit path and the status observer: clears the request token, runs
     * LogoutHelper cleanup, opens the login screen and finishes this activity.
     */
    private fun onLogout() {

        UserConfig.setRequestToken("")
        // 清理缓存&注销监听
        LogoutHelper.logout()

        // 启动登录
        LoginActivity.start(this, true)
        finish()
    }

    /**
     * Tabs switch fragments directly, except the message tab, which needs a signed-in user. Most
     * drawer items send a signed-out user to LoginActivity and return before their own action.
     */
    override fun onClick(v: View) {
        when (v.id) {
        //底部tab
            R.id.home_lly -> {
                setSelect(index0)
            }
            R.id.trends_lly -> {
                setSelect(index1)
            }
            R.id.appointment -> {
                setSelect(index2)
            }
            R.id.news_lly -> {
                if (UserConfig.isLogined()) {
                    setSelect(index3)
                } else {
                    startActivity(Intent(this, LoginActivity::class.java))
                }
            }
            // This tab does not select a fragment; for a signed-in user it opens WebViewActivity.
            R.id.trend_lly -> {
                if (!UserConfig.isLogined()) {
                    startActivity(Intent(this, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(this, WebViewActivity::class.java))
            }

        //侧滑菜单
            R.id.avatar //头像
            -> {
                if (!UserConfig.isLogined()) {
                    startActivity(Intent(this, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(getViewContext(), HomePageActivity::class.java).putExtra("user_id", UserConfig.getUserBean().user.id).putExtra("which_one", "myself"))
            }
            R.id.date_lly//约会
            -> {
                if (!UserConfig.isLogined()) {
                    startActivity(Intent(this, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(this, MemberActivity::class.java).putExtra("personal_center_type", "date"))
            }
            R.id.attention_tv -> {//关注
                if (!UserConfig.isLogined()) {
                    startActivity(Intent(this, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(this, MemberActivity::class.java).putExtra("personal_center_type", "attention"))
            }
            R.id.fans_tv -> {//粉丝
                if (!UserConfig.isLogined()) {
                    startActivity(Intent(this, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(this, MemberActivity::class.java).putExtra("personal_center_type", "fans"))
            }
            R.id.photo_lly -> {//相册
                if (!UserConfig.isLogined()) {
                    startActivity(Intent(this, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(this, PhotoActivity::class.java))
            }
            R.id.recover_tv -> {//恢复已销毁
                if (!UserConfig.isLogined()) {
                    startActivity(Intent(this, LoginActivity::class.java))
                    return
                }
                // Asks for confirmation first; the presenter's recover call runs only from the
                // dialog's confirm listener.
                val reminderInfo = "确定恢复已被用户焚毁的照片么\n（即已经看过的用户可以再看一次）"
                val dialog = DialogUtils.getInstance().reminderDialog(this, reminderInfo, DialogUtils.ReminderListener {
                    getPresenter().recover()
                })
                dialog.show()
            }
            R.id.blacklist_lly -> {//黑名单
                if (!UserConfig.isLogined()) {
                    startActivity(Intent(this, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(this, BlackListActivity::class.java))
            }
            R.id.menberup_lly -> {//会员升级
                if (!UserConfig.isLogined()) {
                    startActivity(Intent(this, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(this, RechargeActivity::class.java))

            }
            R.id.video_lly -> {//视频认证
                if (!UserConfig.isLogined()) {
                    startActivity(Intent(this, LoginActivity::class.java))
                    return
                }
                // Shows a notice with an empty confirm listener, so nothing else happens for this
                // item.
                val reminderInfo = "该功能暂未开启"
                val dialog = DialogUtils.getInstance().reminderDialog(this, reminderInfo, DialogUtils.ReminderListener {
                })
                dialog.show()

            }
            R.id.wallen_lly -> {//我的钱包
                if (!UserConfig.isLogined()) {
                    startActivity(Intent(this, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(this, WalletActivity::class.java))

            }
            R.id.setting_lly -> {
                if (!UserConfig.isLogined()) {
                    startActivity(Intent(this, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(this, SettingActivity::class.java))
            }
            // Share needs no login; the dialog's callback passes false to shareUrlToWeixin for
            // choice 0 and true for any other choice, with the same title, text and link.
            R.id.share_lly -> {//分享
                val dialog = DialogUtils.getInstance().shareDialog(this, object : DialogUtils.ShareCallback {
                    override fun onCallBack(index: Int) {
                        if (index == 0) {
                            shareUrlToWeixin(resources.getString(R.string.app_name), "见面礼、保险箱、约麦、运势...快来单身贵族的party，全网最有趣的约会平台。", "", "http://h5.example/download", false)
                        } else {
                            shareUrlToWeixin(resources.getString(R.string.app_name), "见面礼、保险箱、约麦、运势...快来单身贵族的party，全网最有趣的约会平台。", "", "http://h5.example/download", true)

                        }
                    }
                })
                dialog.show()
            }
            // Reachable only while the nickname is enabled, which is before showUserInfo has run
            // for a signed-in user.
            R.id.nickname_tv -> {
                startActivity(Intent(this, LoginActivity::class.java))
            }
            R.id.edit_iv -> {
                startActivity(Intent(this, InformationActivity::class.java))
            }
        }
    }

    /**
     * The NIM sync observer returns whether sync has already completed; if not, a progress dialog
     * that can't be dismissed by touching outside stays up until the observer's callback dismisses
     * it.
     */
    private fun observerSyncDataComplete() {

        val syncCompleted = LoginSyncDataStatusObserver.getInstance().observeSyncDataCompletedEvent(Observer<Void> {
            DialogMaker.dismissProgressDialog()
        })
        // 未同步完成时显示进度框
        if (!syncCompleted) {
            DialogMaker.showProgressDialog(this, "正在准备数据...").setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Two presses within 2000 ms finish the activity; e.g. presses at 10000 and 11500 ms quit,
     * while a second press at 12500 ms only shows the toast again and becomes the new reference
     * time.
     */
    override fun onBackPressed() {
        if (System.currentTimeMillis() - lastBackPressed < 2000) {
            finish()

        } else {
            lastBackPressed = System.currentTimeMillis()
            showToast(getString(R.string.click_again_quit))
        }
    }

    /**
     * A location result ends the startup wait: it closes the loading dialog, shows the home tab,
     * and sends HEART at once, which starts the three-minute heartbeat loop.
     */
    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        super.onLocationChanged(aMapLocation)
        loading.dismiss()
        setSelect(index0)
        mHandler?.sendEmptyMessage(HEART)
    }

    /**
     * Removes both NIM observers and drops all pending heartbeat messages, so the loop stops and
     * MyHandler keeps no work queued for this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        NIMClient.getService(MsgServiceObserve::class.java).observeCustomNotification(commandObserver, false)
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(userStatusObserver, false);
    }

    /**
     * Holds the activity through a WeakReference so queued messages do not keep it alive; messages
     * that arrive after it has been collected are ignored.
     */
    private class MyHandler
    (activity: MainActivity) : Handler() {
        private val mActivity: WeakReference<MainActivity>

        init {
            mActivity = WeakReference(activity)
        }

        //接受消息,然后进行相应的消息处理
        override fun handleMessage(msg: Message) {
            val activity = mActivity.get()
            if (activity != null) {
                //            获取到了才继续在这里继续进行后面的消息处理
                when (msg.what) {
                    HEART //心跳
                    -> {
                        // The next HEART is scheduled before heartBeat runs, so the loop repeats
                        // every COUNT_TIME ms until onDestroy clears the queue.
                        activity.mHandler!!.sendEmptyMessageDelayed(HEART, COUNT_TIME.toLong())
                        activity.getPresenter().heartBeat()
                    }
                }
            }
        }
    }
}

/*
 * Sets up each process of the app. It stores itself in the companion field used by getContext,
 * then initialises UserConfig, the file folders, the rich text cache, the MQ SDK with a Glide
 * image loader, GrowingIO analytics, and NIMClient with any saved login. Only the main process
 * then sets up NimUIKit, the notification toggle, message reminders and AVChatKit, in that order
 * and after NIMClient.init. UserConfig.init must run before NIMClient.init, because getLoginInfo
 * reads the stored user from it. AVChatActivity.cls is set in every process, after all of this.
 */
package com.pellalio.singlenoble

import android.app.Application
import android.content.Context
import android.text.TextUtils

import com.pellalio.singlenoble.activity.MainActivity
import com.pellalio.singlenoble.activity.ScoreActivity
import com.pellalio.singlenoble.helper.LogHelper
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.im.config.preference.UserPreferences
import com.pellalio.singlenoble.im.contact.ContactHelper
import com.pellalio.singlenoble.im.event.DemoOnlineStateContentProvider
import com.pellalio.singlenoble.im.mixpush.DemoPushContentProvider
import com.pellalio.singlenoble.im.session.SessionHelper
import com.pellalio.singlenoble.utils.FileUtil
import com.pellalio.singlenoble.utils.MQGlideImageLoader4
import com.growingio.android.sdk.collection.Configuration
import com.growingio.android.sdk.collection.GrowingIO
import com.meiqia.core.callback.OnInitCallback
import com.meiqia.meiqiasdk.imageloader.MQImage
import com.meiqia.meiqiasdk.util.MQConfig
import com.netease.nim.avchatkit.AVChatKit
import com.netease.nim.avchatkit.activity.AVChatActivity
import com.netease.nim.avchatkit.config.AVChatOptions
import com.netease.nim.avchatkit.model.ITeamDataProvider
import com.netease.nim.avchatkit.model.IUserInfoProvider
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.UIKitOptions
import com.netease.nim.uikit.business.team.helper.TeamHelper
import com.netease.nim.uikit.business.uinfo.UserInfoHelper
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.uinfo.model.UserInfo
import com.netease.nimlib.sdk.util.NIMUtil
import com.zzhoujay.richtext.RichText

class MyApplication: Application() {

    override fun onCreate() {
        super.onCreate()
        // app is assigned first, so getContext works from here on; calling getContext before this
        // line throws, because of app!!.
        app = this
        UserConfig.init(this)        // 初始化用户中心
        FileUtil.init(this, packageName)       // File初始化文件夹
        RichText.initCacheDir(this)      // 初始化富文本初始页面
        MQImage.setImageLoader(MQGlideImageLoader4())
        // Both callbacks are empty, so neither a successful nor a failed MQ init is acted on.
        MQConfig.init(this, "YOUR_MEIQIA_APP_KEY", object : OnInitCallback {
            override fun onSuccess(clientId: String) {
            }

            override fun onFailure(code: Int, message: String) {
            }
        })
        GrowingIO.startWithConfiguration(
            this, Configuration()
                .setDebugMode(false) // 打印调试日志
                .setTestMode(false) // 测试模式
                .trackAllFragments()
                .setChannel("XXX应用商店")
        )
        // DemoCache gets the context before NIMClient.init, and getLoginInfo may write the account
        // into DemoCache during that call.
        DemoCache.setContext(this)       // 初始化云信
        // getLoginInfo is evaluated here, so a user who is already logged in is handed over for
        // automatic login; a null result starts the client without a login.
        NIMClient.init(this, getLoginInfo(), NimSDKOptionConfig.getSDKOptions(this))
        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(this)) {
            initUIKit()
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
            UserPreferences.setMsgIgnore(true);
            // 初始化消息提醒
            NIMInitManager.getInstance().init(true)
            // 音视频通话初始化
            initAVChatKit()
        }
        // This line sits outside the main-process check, so every process sets ScoreActivity as
        // the class AVChatActivity refers to.
        AVChatActivity.cls = ScoreActivity::class.java
    }

    /**
     * 获取LoginInfo
     * 如果用户已经登录过，返回自动登录所需的参数，否则返回null
     * @return LoginInfo
     */
    private fun getLoginInfo(): LoginInfo? {
        // A result is returned only when a user bean exists and both user.id and wy.token are
        // non-empty. For example, id "Abc" with token "t1" returns LoginInfo("Abc", "t1") and
        // caches "abc" in DemoCache, while an empty token returns null and caches nothing.
        if (UserConfig.getUserBean() != null) {
            var id = UserConfig.getUserBean()!!.user.id
            var token: String? = UserConfig.getUserBean()!!.wy.token
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(token)) {
                DemoCache.setAccount(id!!.toLowerCase())
                return LoginInfo(id, token)
            }
        }
        return null
    }

    private fun initAVChatKit() {
        // The anonymous subclass sends logout requests from the call screens to
        // MainActivity.logout.
        val avChatOptions = object : AVChatOptions() {
            override fun logout(context: Context) {
                MainActivity.logout(context, true)
            }
        }
        // 配置音视频入口界面
        avChatOptions.entranceActivity = WelcomeActivity::class.java
        avChatOptions.notificationIconRes = R.mipmap.ic_launcher
        // AVChatKit.init runs before the log system starts and before the user and team providers
        // are set. Those providers only delegate to NimUIKit's user info provider, UserInfoHelper
        // and TeamHelper, and initUIKit runs earlier in onCreate.
        AVChatKit.init(avChatOptions)
        // 初始化日志系统
        LogHelper.init()
        // 设置用户相关资料提供者
        AVChatKit.setUserInfoProvider(object : IUserInfoProvider() {
            override fun getUserInfo(account: String): UserInfo {
                return NimUIKit.getUserInfoProvider()
                    .getUserInfo(account)
            }

            override fun getUserDisplayName(account: String): String {
                return UserInfoHelper.getUserDisplayName(account)
            }
        })
        // 设置群组数据提供者
        AVChatKit.setTeamDataProvider(object : ITeamDataProvider() {
            override fun getDisplayNameWithoutMe(teamId: String, account: String): String {
                return TeamHelper.getDisplayNameWithoutMe(teamId, account)
            }

            override fun getTeamMemberDisplayName(teamId: String, account: String): String {
                return TeamHelper.getTeamMemberDisplayName(teamId, account)
            }
        })
    }

    // 初始化sdk
    private fun initUIKit() {
        // 初始化
        NimUIKit.init(this, buildUIKitOptions())
        // 会话窗口的定制初始化
        SessionHelper.init()
        // 通讯录列表定制初始化
        ContactHelper.init()
        // 添加自定义推送文案以及选项
        NimUIKit.setCustomPushContentProvider(DemoPushContentProvider())
        // 添加在线状态未读数量等扩展信息
        NimUIKit.setOnlineStateContentProvider(DemoOnlineStateContentProvider())
    }

    /**
     * The cache directory is the SDK app cache dir with "/app" appended, so a dir of /x/cache
     * becomes /x/cache/app.
     */
    private fun buildUIKitOptions(): UIKitOptions {
        val options = UIKitOptions()
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(this) + "/app"
        return options
    }

    /**
     * app holds the Application instance; getContext returns its application context and throws a
     * NullPointerException if it is called before onCreate assigns app.
     */
    companion object {
        private var app: MyApplication? = null
        fun getContext(): Context {
            return app!!.applicationContext
        }
    }

}

/*
 * Launch screen that decides where the user goes next. On the first entry in a process it shows a
 * splash background, waits one second, then checks every 100 ms until NimUIKit reports that init
 * is complete before it routes. Later entries route at once, from onCreate or onNewIntent.
 * onIntent sends users who have not seen the guide to GuideActivity and logged-out users to
 * startIntent, unless the task stack was resumed. For logged-in users it turns notification, FCM
 * or call intents into an intent for MainActivity.start. The companion flag firstEnter and the
 * customSplash field together keep onIntent from running while the splash wait is pending.
 */
package com.pellalio.singlenoble

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import com.alibaba.fastjson.JSON
import com.pellalio.singlenoble.activity.MainActivity
import com.pellalio.singlenoble.base.BaseSimpleActivity
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.utils.SysInfoUtil
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.netease.nim.avchatkit.constant.AVChatExtras
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.common.util.log.LogUtil
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.NimIntent
import com.netease.nimlib.sdk.mixpush.MixPushService
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

import java.util.ArrayList

/**
 * 欢迎界面
 *
 */
class WelcomeActivity : BaseSimpleActivity() {

    // 标记首次进入应用
    companion object {
        /**
         * firstEnter lives in the companion, so once onResume clears it, later instances of this
         * screen in the same process skip the splash.
         */
        var firstEnter = true // 是否首次进入
    }

    /**
     * customSplash is true from showSplashView until the delayed routing runs; during that time
     * onNewIntent only stores the intent.
     */
    private var customSplash = false
    private val TAG = "WelcomeActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        // Set true here and false in onDestroy, so DemoCache tracks whether this launch screen is
        // alive.
        DemoCache.setMainTaskLaunching(true)
        // 被系统回收后重建时，丢弃旧的intent
        if (savedInstanceState != null) {
            // Replacing the intent with an empty one makes a recreated screen route as a plain
            // launch instead of reopening an old notification.
            setIntent(Intent())
        }
        if (firstEnter) {
            showSplashView()
        } else {
            onIntent()
        }
    }

    private fun showSplashView() {
        window.setBackgroundDrawableResource(R.mipmap.icon_start) // 显示启动图
        customSplash = true
    }

    @Instrumented
    override fun onNewIntent(intent: Intent) {
        VdsAgent.onNewIntent(this, intent)
        super.onNewIntent(intent)
        // 如果Activity还在但退入后台，点击回主界面，会调用这个函数，而不会再调用onCreate。这里调用下setIntent，
        // 就能保证每次进到这个Activity都是最新的intent。
        setIntent(intent)
        if (!customSplash) {
            onIntent()
        }
    }

    override fun onResume() {
        super.onResume()
        if (firstEnter) {
            firstEnter = false
            // 等待UIKit初始化完成后再跳转
            val runnable = object : Runnable {
                override fun run() {
                    if (!NimUIKit.isInitComplete()) {
                        LogUtil.i(TAG, "wait for uikit cache!")
                        Handler().postDelayed(this, 100)
                    } else {
                        customSplash = false
                        onIntent()
                    }
                }
            }
            // With the splash shown, the first check waits 1000 ms so the start image stays
            // visible; without it, the check runs at once.
            if (customSplash) {
                Handler().postDelayed(runnable, 1000)
            } else {
                runnable.run()
            }
        }
    }

    override fun finish() {
        super.finish()
        // Zero enter and exit animations let the next screen replace this one without a
        // transition.
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        DemoCache.setMainTaskLaunching(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The bundle is emptied, so no saved state for this screen is carried into a restore.
        outState.clear()
    }

    private fun onIntent() {
        LogUtil.i(TAG, "onIntent...")
        // getSpFirst() == 1 means the guide has been seen; any other value opens GuideActivity and
        // leaves this screen open.
        if (UserConfig.getSpFirst() == 1) {
            if (!UserConfig.isLogined()) { // 未登录
                // A user who is not logged in is navigated only when the task stack was not
                // resumed; otherwise this screen closes onto the resumed stack.
                if (!SysInfoUtil.stackResumed(this@WelcomeActivity)) { // 任务栈未恢复时才跳转
                    startIntent()
                } else {
                    finish()
                }
            } else {
                // 以下是后台推送消息的处理
                val intent = intent
                if (intent != null) {
                    if (intent.hasExtra(NimIntent.EXTRA_NOTIFY_CONTENT)) { // 通知启动MainActivity
                        parseNotifyIntent(intent)
                        // parseNotifyIntent already opened the main screen and finished, so
                        // startIntent() must not run; the same holds for the two branches below.
                        return
                    } else if (NIMClient.getService(MixPushService::class.java).isFCMIntent(intent)) {
                        val payloadString = NIMClient.getService(MixPushService::class.java).parseFCMPayload(intent)
                        parseFCMNotifyIntent(payloadString)
                        return
                    } else if (intent.hasExtra(AVChatExtras.EXTRA_FROM_NOTIFICATION) || intent.hasExtra("INTENT_ACTION_AVCHAT")) {
                        showMainActivity(intent)
                        return
                    }
                }
                // When no push case applies, a later entry with a null intent only closes this
                // screen; otherwise startIntent opens the main screen.
                if (!firstEnter && intent == null) {
                    // 后续在进入，关闭欢迎界面
                    finish()
                } else {
                    startIntent()
                }
            }
        } else { // 没有进入引导页
            startActivity(Intent(this, GuideActivity::class.java))
        }
    }

    /**
     * getSpFirst is checked again here, so a direct call still opens GuideActivity for users who
     * have not seen the guide; otherwise it opens MainActivity with no extras and finishes.
     */
    fun startIntent() {
        if (UserConfig.getSpFirst() == 1) {// 已看过引导页，进入主页
            showMainActivity(null)
        } else {
            startActivity(Intent(this, GuideActivity::class.java))
        }
    }

    /** 处理通知启动的intent  */
    private fun parseNotifyIntent(intent: Intent) {
        // The extra holds a list of messages. More than one opens the main screen with no target,
        // while exactly one is passed on as the IMMessage under the same extra key.
        val list =
            intent.getSerializableExtra(NimIntent.EXTRA_NOTIFY_CONTENT) as ArrayList<*>
        if (list.size > 1) {
            showMainActivity(null)
        } else {
            showMainActivity(Intent().putExtra(NimIntent.EXTRA_NOTIFY_CONTENT, list[0] as IMMessage))
        }
    }

    private fun parseFCMNotifyIntent(payloadString: String?) {
        // The FCM payload is parsed as a string map, and sessionType is read as an integer code,
        // so "1" becomes SessionTypeEnum.typeOfValue(1). If either key is missing, the main screen
        // opens without a target.
        val payload = JSON.parseObject(payloadString, Map::class.java) as Map<String, String>
        val sessionId = payload["sessionID"]
        val sessionType = payload["sessionType"]
        if (sessionId != null && sessionType != null) {
            val type = Integer.valueOf(sessionType)
            // The empty message is only a carrier for the session id and type inside the notify
            // extra.
            val msg = MessageBuilder.createEmptyMessage(
                sessionId, SessionTypeEnum.typeOfValue(type), 0
            )
            val intent = Intent().putExtra(NimIntent.EXTRA_NOTIFY_CONTENT, msg)
            showMainActivity(intent)
        } else {
            showMainActivity(null)
        }
    }

    /** 已经登陆过，启动主页  */
    private fun showMainActivity(intent: Intent?) {
        // Every route to the main screen goes through here and finishes this screen, so it does
        // not stay under MainActivity.
        MainActivity.start(this, intent)
        finish()
    }

    /**
     * Left empty so the back key does nothing on this screen.
     */
    override fun onBackPressed() {// 该页面无须返回
    }

}

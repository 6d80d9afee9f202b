/*
 * Shows an image the user reveals by pressing the screen, with screenshots blocked by FLAG_SECURE.
 * ACTION_DOWN shows the sharp image, starts a circular progress over times milliseconds and starts
 * a half-second counter. Reaching full progress or lifting the finger asks the presenter to burn
 * the image by IMAGE_ID. The burn() view callback then blurs the image again, shows the destroyed
 * layout and sets isBurn, so that leaving the screen reports result 9. isDestroy and canClick keep
 * a finished or requested burn from starting the reveal again.
 */
package com.pellalio.singlenoble.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.presenter.DestroyImgPresenter
import com.pellalio.singlenoble.utils.GlideUtil
import com.pellalio.singlenoble.view.DestroyImgView
import com.pellalio.singlenoble.widget.CircleProgressView
import com.pellalio.singlenoble.widget.FixedImageView

/**
 * 描述：{焚毁图片}
 */

class DestroyImgActivity : BaseActivity<DestroyImgPresenter>(), DestroyImgView, CircleProgressView.OnAnimProgressListener {

    /**
     * Counts counter ticks of half a second each, so 3 ticks show "1.5".
     */
    var elapsed = 0
    /**
     * Set to 1 only in destroyImage. Both back paths read it to decide whether to set result 9.
     */
    var isBurn = 0
    /**
     * Once true, presses and a completed progress no longer start the reveal or request a burn.
     */
    private var isDestroy = false
    /**
     * Cleared when a burn is requested, so a later ACTION_DOWN cannot start the reveal again.
     */
    var canClick = true
    private val MAXPROGRESS = 100
    /**
     * Animation length in ms for startAnimProgress. onCreate raises it to 6000 when the user's vip
     * is non-zero.
     */
    private var times = 2000
    /**
     * Burn is handled only once, because destroyImage sets isDestroy. Removing the runnable freezes
     * the counter, and the counter is then hidden.
     */
    override fun burn() {
        if (!isDestroy) {
            destroyImage()
            handler.removeCallbacks(runnable)
            val time_tv = findViewById(R.id.time_tv) as TextView
            time_tv.visibility = View.GONE
        }
    }

    var handler = Handler()
    /**
     * Posted first on ACTION_DOWN. It then reposts itself every 500 ms until burn or onDestroy
     * removes it.
     */
    var runnable: Runnable = object : Runnable {
        override fun run() {
            elapsed++
            val time_tv = findViewById(R.id.time_tv) as TextView
            time_tv.text = (elapsed * 0.5f).toString()
            handler.postDelayed(this, 500)
        }
    }


    /**
     * Listener from CircleProgressView. Full progress before destruction requests the same burn
     * that lifting the finger does.
     */
    override fun valueUpdate(progress: Int) {
        if (progress == MAXPROGRESS&&!isDestroy) {
            presenter.burn(intent.getStringExtra("IMAGE_ID").toInt())
            canClick=false
        }
    }

    override fun onDestroy() {
        // The counter would otherwise repost itself after the screen is gone when no burn stopped it.
        handler.removeCallbacks(runnable)
        super.onDestroy()
    }

    override fun initPresenter(): DestroyImgPresenter {
        return DestroyImgPresenter(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the image out of screenshots and off non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.activity_destroy_img)
        val userBean = UserConfig.getUserBean()
        val tu =userBean.user
        if(tu.vip!=0){
            times=6000
        }
        (findViewById(R.id.title_tv) as TextView).text = ""
        // The image starts blurred and is sharp only while a press is revealing it.
        showBlurImg(true)
        (findViewById(R.id.vip_text)as TextView).setOnClickListener(this)
        (findViewById(R.id.back_iv)as ImageView).setOnClickListener(this)
        (findViewById(R.id.time) as CircleProgressView).setOnAnimProgressListener(this)
        //如果是vip
         val userBean1 = UserConfig.getUserBean()
        val tu1 =userBean1.user
        // Only vip == 1 hides the upsell views, so for example vip 2 gets 6000 ms but still sees
        // vip_text and tip_tv.
        if (tu1.vip== 1)
        {
            (findViewById(R.id.vip_text)as TextView).visibility=View.GONE
            (findViewById(R.id.tip_tv)as TextView).visibility=View.GONE
        }
    }

    override fun singleClick(v: View?) {
        when (v?.id) {
            R.id.back_iv -> {
                // Result 9 is set only after destroyImage has run.
                if (isBurn ==1) {
                    setResult(9)}
                finish()
            }
            R.id.vip_text->{
                startActivity(Intent(this@DestroyImgActivity,RechargeActivity::class.java))
            }
        }
    }

    override fun onBackPressed() {
        // Result 9 is reported only after destroyImage has set isBurn.
        if (isBurn ==1) {
            setResult(9)}
        finish()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                if (!isDestroy&&canClick) {
                    showBlurImg(false)
                    (findViewById(R.id.time) as CircleProgressView).startAnimProgress(MAXPROGRESS, times)
                    (findViewById(R.id.see_lly) as LinearLayout).visibility = View.GONE
                    //添加时间文本
                    (findViewById(R.id.time_tv) as TextView).visibility = View.VISIBLE
                    // The first tick comes after 500 ms, so the counter first shows "0.5".
                    handler.postDelayed(runnable, 500);
                }
            }
            MotionEvent.ACTION_UP -> {
                // Lifting the finger requests a burn at any point. The reveal therefore lasts only
                // as long as the press, and at most times ms before valueUpdate requests it.
                presenter.burn(intent.getStringExtra("IMAGE_ID").toInt())
                canClick=false
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * 高斯处理加载图片
     */
    private fun showBlurImg(b: Boolean) {
        // true loads IMAGE_URL blurred and false loads it unmodified into the same view.
        if (b) {
            GlideUtil.showBlurImage(this, intent.getStringExtra("IMAGE_URL"), findViewById(R.id.img) as FixedImageView)
        } else GlideUtil.showImage(this, intent.getStringExtra("IMAGE_URL"), findViewById(R.id.img) as FixedImageView)
    }

    /**
     * Sets isDestroy first, so burn, touches and progress completion all stop acting. It then
     * re-blurs, swaps see_lly for destory_lly and stops the circle filled to MAXPROGRESS.
     */
    private fun destroyImage() {
        isDestroy = true
        showBlurImg(true)
        (findViewById(R.id.see_lly) as LinearLayout).visibility = View.GONE
        val destory_lly = findViewById(R.id.destory_lly) as LinearLayout
        destory_lly.visibility = View.VISIBLE
         (findViewById(R.id.time) as CircleProgressView).destroy()
        (findViewById(R.id.time) as CircleProgressView).setCurrent(MAXPROGRESS)
        isBurn = 1
    }

}

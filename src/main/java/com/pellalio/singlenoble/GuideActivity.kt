/*
 * Shows the guide layout and waits for the start button. A tap records the guide flag through
 * UserConfig, opens MainActivity in a fresh task and finishes this activity.
 */
package com.pellalio.singlenoble

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pellalio.singlenoble.activity.MainActivity
import com.pellalio.singlenoble.base.BaseSimpleActivity
import com.pellalio.singlenoble.http.UserConfig
import kotlinx.android.synthetic.main.activity_guide.*

// 引导页：首次启动时显示，看过后记下标记并进入主页
class GuideActivity : BaseSimpleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)
        start_btn.setOnClickListener(this)
    }

    // Clicks reach this method through BaseSimpleActivity's debounced onClick, so a double tap
    // within 500 ms cannot launch MainActivity twice.
    override fun singleClick(v: View?) {
        if (v?.id == R.id.start_btn) {
            UserConfig.setSpFirst(1)
            // a fresh task, so back from the main screen does not return to the splash below
            startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
        }
    }
}

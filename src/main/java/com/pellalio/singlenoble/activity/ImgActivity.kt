/*
 * Shows a single image, loaded from the "IMAGE_URL" intent extra by GlideUtil into a
 * FixedImageView, under an empty title. The back button closes the screen. The presenter comes
 * from initPresenter, and the view and progress callbacks have empty bodies.
 */
package com.pellalio.singlenoble.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.presenter.DestroyImgPresenter
import com.pellalio.singlenoble.utils.GlideUtil
import com.pellalio.singlenoble.view.DestroyImgView
import com.pellalio.singlenoble.widget.CircleProgressView
import com.pellalio.singlenoble.widget.FixedImageView

class ImgActivity : BaseActivity<DestroyImgPresenter>(),DestroyImgView, CircleProgressView.OnAnimProgressListener {
    override fun initPresenter(): DestroyImgPresenter {
        return DestroyImgPresenter(this);
    }

    override fun valueUpdate(progress: Int) {

    }

    override fun burn() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_img)
        (findViewById<View>(R.id.title_tv) as TextView).text = ""
        GlideUtil.showImage(this,
            intent.getStringExtra("IMAGE_URL"), findViewById<FixedImageView>(R.id.img));

        (findViewById<View>(R.id.back_iv) as ImageView).setOnClickListener(this)

    }

    /**
     * The back button calls finish directly rather than onBackPressed.
     */
    override fun singleClick(v: View?) {
        when (v?.id) {
            R.id.back_iv -> finish()
        }

    }

}

/*
 * Builds a post from the text field and up to 9 picked images, then publishes it through the
 * presenter. selectList holds the picker's LocalMedia items and myselectList wraps the same items
 * in the same order, plus the shared upImgBean add tile at the end when there is room. Both lists
 * must keep matching indices, because item clicks and deletes use one position for both.
 * Submitting asks for confirmation first. With no images, the text is published directly;
 * otherwise the presenter uploads the files along with the text, and publishSuccess closes the
 * screen.
 */
package com.pellalio.singlenoble.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.adapter.AddImgAdapter
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.modol.MyLocalMedia
import com.pellalio.singlenoble.presenter.PublishDynamicPresenter
import com.pellalio.singlenoble.utils.DialogUtils
import com.pellalio.singlenoble.utils.SimplePaddingDecoration
import com.pellalio.singlenoble.view.PublishDynamicView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.PictureFileUtils

/**
 * 类描述：发布动态
 **/
class PublishDynamicActivity : BaseActivity<PublishDynamicPresenter>(), PublishDynamicView,
        BaseQuickAdapter.OnItemChildClickListener,BaseQuickAdapter.OnItemClickListener {
    private val MAXCOUNT = 9
    private var selectList: ArrayList<LocalMedia> = ArrayList()
    private var myselectList: ArrayList<MyLocalMedia> = ArrayList()
    /**
     * One shared add-tile instance, appended to the end of myselectList whenever there is room for
     * more images.
     */
    private var upImgBean: MyLocalMedia? = null
    private var  adapter : AddImgAdapter? = null

    override fun initPresenter(): PublishDynamicPresenter {
        return PublishDynamicPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish_dynamic)
        findViewById<ImageView>(R.id.back_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.right_tv).setOnClickListener(this)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.title_tv).text = "发布动态"
        findViewById<TextView>(R.id.right_tv).visibility = View.VISIBLE
        findViewById<TextView>(R.id.right_tv).text = "确定"

        upImgBean = MyLocalMedia()
        upImgBean!!.isAddImg = true
        // Starts with only the add tile, since nothing is picked yet.
        myselectList.add(upImgBean!!)

        adapter = AddImgAdapter(myselectList)
        adapter!!.onItemChildClickListener = this
        adapter!!.onItemClickListener = this
        adapter!!.bindToRecyclerView(findViewById<RecyclerView>(R.id.img_rv))
        findViewById<RecyclerView>(R.id.img_rv).addItemDecoration(SimplePaddingDecoration(5))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (myselectList[position].isAddImg) {
            // Passes the cap and the current selection so the picker can start from what is
            // already chosen.
            selectPic(MAXCOUNT, selectList)
        } else {
            // Previews at the same index in selectList, which works because every image tile comes
            // before the add tile.
            PictureSelector.create(this)
                .themeStyle(R.style.picture_white_style)
                .openExternalPreview(position, selectList)
        }
    }

    override  fun onItemChildClick(ap: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        when(view?.id){
            R.id.delect -> {
                // The same index is removed from both lists so they stay aligned.
                selectList.removeAt(position)
                myselectList.removeAt(position)
                adapter!!.notifyItemRemoved(position)
                // When all 9 slots were full there was no add tile; freeing one brings the add
                // tile back at the end.
                if (!myselectList[myselectList.size-1].isAddImg) {
                    myselectList.add(upImgBean!!)
                    adapter!!.notifyItemInserted(myselectList.size - 1)
                }
                // Rebinds the items from the removed position onward so their stored positions
                // match the shifted data.
                adapter!!.notifyItemRangeChanged(position, ap.data.size)
            }
        }
    }

    override fun singleClick(v: View?) {
        when(v?.id){
            R.id.back_iv -> {
                finish()
            }
            R.id.right_tv -> {
                val msg = findViewById<EditText>(R.id.msg_edt).text
                // Needs text or at least one image before anything can be posted.
                if (msg.isEmpty() && selectList.isEmpty()){
                    showWarmToast("请上传图片或者说点什么吧")
                }else{
                    val dialog = DialogUtils.getInstance().reminderDialog(this,"确定发布动态？",object :DialogUtils.ReminderListener{
                        override fun callback(b: Boolean) {
                            if (selectList.isEmpty()){
                                //无图片 直接调用接口
                                presenter.publishDynamic(findViewById<EditText>(R.id.msg_edt).text.toString())
                            }else{
                                presenter.uploadFile(findViewById<EditText>(R.id.msg_edt).text.toString(),selectList)
                            }
                        }
                    })
                    dialog.show()
                    // Also reports the shown dialog to the GrowingIO analytics agent.
                    VdsAgent.showDialog(dialog)
                }
            }
        }
    }

    override fun publishSuccess() {
        showSuccessToast("发布动态成功")
        finish()
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // The picker result replaces the whole selection, so both lists are rebuilt
                    // from it, not appended to.
                    selectList = PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>
                    myselectList.clear()
                    for (i in 0 until selectList.size) {
                        val media = MyLocalMedia()
                        media.isAddImg = false
                        media.localMedia = selectList[i]
                        myselectList.add(media)
                    }

                    // With 9 images picked, the add tile is left out.
                    if (selectList.size < MAXCOUNT) {
                        myselectList.add(upImgBean!!)
                    }
                    adapter!!.setNewData(myselectList)

                }
            }
        }
    }

    /**
     * Removes the picker's cached image files when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 清除所有缓存图片
        PictureFileUtils.deleteCacheDirFile(this)
    }

}

/*
 * Lets the user pick a report category and attach up to nine images, then hands the category, the
 * images and the target from the launching intent to ReportPresenter for upload. Two lists run
 * side by side. selectList holds the picked media that is previewed and uploaded. myselectList
 * feeds the grid with one entry per image, followed by a shared "add" placeholder whenever fewer
 * than nine images are picked. Picker results rebuild both lists, deletions trim both at the same
 * position, and reportSuccess closes the screen once the presenter reports success.
 */
package com.pellalio.singlenoble.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.adapter.AddImgAdapter
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.modol.MyLocalMedia
import com.pellalio.singlenoble.presenter.ReportPresenter
import com.pellalio.singlenoble.utils.SimplePaddingDecoration
import com.pellalio.singlenoble.view.ReportView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.activity_report.*

class ReportActivity : BaseActivity<ReportPresenter>(),ReportView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    private var adapter: AddImgAdapter? = null
    // Single shared placeholder flagged as the add-image cell; the same instance is appended again
    // after rebuilds and deletions.
    private var upImgBean: MyLocalMedia? = null
    // Selected category, one of TYPE0..TYPE5 (values 1 to 6), sent unchanged on submit.
    private var index = TYPE0 //默认第一个
    private val MAXCOUNT = 9

    private var selectList: ArrayList<LocalMedia> = ArrayList()

    // Grid data where entry i wraps selectList[i], so image positions match in both lists; the
    // placeholder, when present, sits after the images.
    private var myselectList: ArrayList<MyLocalMedia> = ArrayList()

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Because the placeholder comes after the images, a tapped image's position is also its
        // index in selectList, which the preview relies on.
        val imgBean=myselectList[position]
        if (imgBean.isAddImg){
            // Tapping the placeholder reopens the picker with the current selection and a cap of
            // MAXCOUNT.
            selectPic(MAXCOUNT, selectList)
        }else{
            PictureSelector.create(this).themeStyle(R.style.picture_white_style).openExternalPreview(position, selectList)
        }
    }

    override fun onItemChildClick(ap: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        when (view?.id) {
            R.id.delect -> {
                // Both lists are trimmed at the same position to keep them aligned.
                selectList.removeAt(position) //关键代码

                myselectList.removeAt(position)
                this.adapter!!.notifyItemRemoved(position)

                // Example: with 9 images there is no placeholder, so deleting one leaves an image
                // last and the placeholder is added back; with 3 images plus placeholder, deleting
                // one leaves the placeholder last and nothing is added.
                val lastItemImg = myselectList[myselectList.size - 1]
                if (!lastItemImg.isAddImg){
                    //最后一张如果不是"添加"图标，则添加一张
                    myselectList.add(upImgBean!!)
                    this.adapter!!.notifyItemInserted(myselectList.size - 1)
                }
                // Rebinds items from the deleted position onward, since their positions shifted.
                this.adapter!!.notifyItemRangeChanged(position, ap.data.size)
            }
        }
    }

    override fun initPresenter(): ReportPresenter {
        return ReportPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report)
        initView()

        // Shows the default category's check icon before any tap.
        selectType(index)
        submitBtn.setOnClickListener(this)
        back_iv.setOnClickListener(this)
        type0_tv.setOnClickListener(this)
        type1_tv.setOnClickListener(this)
        type2_tv.setOnClickListener(this)
        type3_tv.setOnClickListener(this)
        type4_tv.setOnClickListener(this)
        type5_tv.setOnClickListener(this)
    }

    private fun initView() {
        title_tv.setText("举报")

        upImgBean = MyLocalMedia()
        upImgBean!!.setAddImg(true)
        myselectList.add(upImgBean!!)
        adapter = AddImgAdapter(myselectList)
        adapter!!.setOnItemChildClickListener(this)//删除
        adapter!!.onItemClickListener = this//选择

        img_rv.addItemDecoration(SimplePaddingDecoration(5))
        img_rv.adapter = adapter

    }

    override fun singleClick(v: View?) {
        when (v?.id) {
            R.id.back_iv -> {
                finish()
            }
            R.id.type0_tv -> {
                selectType(TYPE0)
            }
            R.id.type1_tv -> {
                selectType(TYPE1)
            }
            R.id.type2_tv -> {
                selectType(TYPE2)
            }
            R.id.type3_tv -> {
                selectType(TYPE3)
            }
            R.id.type4_tv -> {
                selectType(TYPE4)
            }
            R.id.type5_tv -> {
                selectType(TYPE5)
            }
            R.id.submitBtn -> {
                // The report type extra defaults to 0 when absent; the selected category and the
                // picked media go to the presenter as they are.
                presenter.uploadFile(intent.getIntExtra(REPORT_TYPE, 0),
                        intent.getStringExtra(REPORT_ID), index, selectList)
            }
        }

    }

    // Hides all six check icons, then shows only the one for ind; for example, selectType(TYPE3)
    // stores 4 and shows type3_iv, while a value outside 1..6 leaves all of them hidden.
    private fun selectType(ind: Int) {
        index = ind
        type0_iv.visibility = View.INVISIBLE
        type1_iv.visibility = View.INVISIBLE
        type2_iv.visibility = View.INVISIBLE
        type3_iv.visibility = View.INVISIBLE
        type4_iv.visibility = View.INVISIBLE
        type5_iv.visibility = View.INVISIBLE
        when (index) {
            TYPE0 -> type0_iv.visibility = View.VISIBLE
            TYPE1 -> type1_iv.visibility = View.VISIBLE
            TYPE2 -> type2_iv.visibility = View.VISIBLE
            TYPE3 -> type3_iv.visibility = View.VISIBLE
            TYPE4 -> type4_iv.visibility = View.VISIBLE
            TYPE5 -> type5_iv.visibility = View.VISIBLE
        }
    }

    // Called by the presenter through ReportView after the upload succeeds.
    override fun reportSuccess() {
        showWarmToast("提交成功")
        finish()
    }

    override
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // The picker result replaces the whole selection, and the grid list is rebuilt
                    // from it.
                    selectList = PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>

                    myselectList.clear()
                    for ( i in selectList.indices){
                        val img=MyLocalMedia()
                        img.setAddImg(false)
                        img.setLocalMedia(selectList[i])
                        myselectList.add(img)
                    }
                    // The add cell appears only while the count is below the cap: 4 picked gives 5
                    // grid items, and 9 picked gives 9 with no placeholder.
                    if (selectList.size < MAXCOUNT) {
                        myselectList.add(upImgBean!!)
                    }
                    adapter!!.setNewData(myselectList)
                }
                else -> {
                }
            }
        }
    }

    companion object {
        const val REPORT_TYPE = "report_type"
        const val REPORT_ID = "report_id"
        /**
         * Category codes start at 1, so TYPEn carries n + 1.
         */
        const val TYPE0 = 1
        const val TYPE1 = 2
        const val TYPE2 = 3
        const val TYPE3 = 4
        const val TYPE4 = 5
        const val TYPE5 = 6
    }
}

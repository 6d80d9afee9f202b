/*
 * Lets the user view and manage their album of up to 12 photos, backed by the photo list cached on
 * the user from UserConfig. initView copies that cached list into myselectList and appends a
 * trailing "add" tile while there is room. Tapping the add tile opens the picture picker,
 * onActivityResult uploads the chosen files and hands the joined URLs to the presenter. Burn and
 * delete taps go straight to the presenter, whose photo callback overwrites the cached list and
 * redraws the grid.
 */
package com.pellalio.singlenoble.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.adapter.AlbumAdapter
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.base.Constants
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.PhotoBean
import com.pellalio.singlenoble.modol.PhotoListBean
import com.pellalio.singlenoble.presenter.PhotoPresenter
import com.pellalio.singlenoble.utils.QiniuUploadUtil
import com.pellalio.singlenoble.utils.ToastUtil
import com.pellalio.singlenoble.view.PhotoView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import java.io.File

/**
 * 类描述：我的相册
 **/
class PhotoActivity : BaseActivity<PhotoPresenter>(),PhotoView,BaseQuickAdapter.OnItemChildClickListener,BaseQuickAdapter.OnItemClickListener{
    /**
     * Cap on album photos; the add tile is shown only while fewer than this many items are listed.
     */
    private var MAXCOUNT: Int = 12
    private var selectList = ArrayList<LocalMedia>()
    /**
     * Adapter data: the photos in order, plus one PhotoBean with isAdd true at the end when there
     * is room.
     */
    private var myselectList = ArrayList<PhotoBean>()

    /**
     * Presenter result: replaces the cached user photos with the server list, saves them, then
     * rebuilds the adapter data the same way initView does.
     */
    override  fun photo(photoBean: PhotoListBean){
        UserConfig.getUserBean().user.photo.clear()
        for (i in 0 until photoBean.data.size){
            UserConfig.getUserBean().user.photo.add(photoBean.data[i])
            UserConfig.getUserBean().user.photo[i].isAdd = false
        }
        //更新用户信息
        UserConfig.updateUserInfo(UserConfig.getUserBean())
        // The list from the result becomes the adapter data itself, so appending the add tile
        // below also appends it to photoBean.data.
        this.myselectList = photoBean.data as ArrayList<PhotoBean>
        for (i in 0 until myselectList.size){
            myselectList[i].isAdd = false
        }
        if (myselectList.size < MAXCOUNT) {
            val bean = PhotoBean()
            bean.isAdd = true
            myselectList.add(bean)
        }
        adapter?.setNewData(myselectList)
    }

    private var upImgBean: PhotoBean? = null
    private var  adapter : AlbumAdapter? = null

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        // The add tile opens the picker; any photo opens its settings screen with its index in
        // this list.
        if (myselectList[position].isAdd) {
            selectPic()
        } else {
            // Makes the next onResume rebuild the grid from UserConfig so changes made in the
            // settings screen show up.
            canInit = true
            startActivity(Intent(this,PhotoSettingActivity::class.java).putExtra(Constants.PHOTO_POSITION,position))
        }
    }

    override  fun onItemChildClick(ap: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when(view?.id){
            R.id.fair_iv -> {
                //阅后即焚 点击一下打开 再点击一下关闭
                if (myselectList[position].burn == 1){
                    //打开
                    presenter.burnPhoto(myselectList[position].id,0)
                }else{
                    //关闭
                    presenter.burnPhoto(myselectList[position].id,1)
                }
            }
            R.id.delect -> {
                presenter.delePhoto(myselectList[position].id)
            }
        }
    }

    override fun initPresenter(): PhotoPresenter {
        return PhotoPresenter(this)
    }

    /**
     * False until a settings screen has been opened, so the onResume that follows onCreate does
     * not build the grid a second time.
     */
    private var canInit = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo)
        initView()
        findViewById<TextView>(R.id.title_tv).text = "我的相册"
        findViewById<ImageView>(R.id.back_iv).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        if (canInit) {
            initView()
        }
    }

    override fun singleClick(v: View?) {
        when(v?.id){
            R.id.back_iv ->{
                finish()
            }
        }
    }



    /**
     * Builds a new adapter on each call rather than updating the old one; it is attached to a
     * three-column vertical staggered grid.
     */
    private fun initView(){
        myselectList.clear()

        for (i in 0 until UserConfig.getUserBean().user.photo.size){
            myselectList.add(UserConfig.getUserBean().user.photo[i])
        }
        for (i in 0 until myselectList.size){
            myselectList[i].isAdd = false
        }
        if (myselectList.size < MAXCOUNT) {
            val bean = PhotoBean()
            bean.isAdd = true
            myselectList.add(bean)
        }

        adapter = AlbumAdapter(myselectList)
        adapter!!.onItemChildClickListener = this
        adapter!!.onItemClickListener = this
        findViewById<RecyclerView>(R.id.album_rv).layoutManager = StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.album_rv).adapter = adapter
    }


    private fun selectPic() {
        // 还可选择的图片数量（列表中含添加按钮）
        val selectCount = MAXCOUNT - myselectList.size +1
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .theme(R.style.picture_white_style)
            .maxSelectNum(selectCount)
            .minSelectNum(1)
            .imageSpanCount(3)
            .selectionMode(PictureConfig.MULTIPLE)
            .previewImage(true)
            .previewVideo(true)
            .enablePreviewAudio(true)
            .isCamera(true)
            .imageFormat(PictureMimeType.PNG)
            .isZoomAnim(true)
            .sizeMultiplier(0.5f)
            .setOutputCameraPath("/CustomPath")
            .freeStyleCropEnabled(true)
            .minimumCompressSize(100)
            .videoMaxSecond(15)
            .videoMinSecond(10)
            .isDragFrame(false)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or unknown results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    selectList = PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>
                    var imgList = ArrayList<File>()
                    for (i in 0 until selectList.size) {
                        // Each picked item is turned into a File through getPicPath before upload.
                        imgList.add(File(getPicPath(selectList[i])))
                    }
                    QiniuUploadUtil.getInstance().upload(
                        1,
                        imgList, object : QiniuUploadUtil.UploadCallBack {
                            override fun progressCallBack(progress: Int, position: Int, count: Int) {

                            }
                            override fun uploadComplete(success: Boolean, imgs: MutableList<String>) {
                                if (!success){
                                    ToastUtil.getInstance().showShortToast("上传图片失败")
                                }else{
                                    //上传成功了
                                    var imgStr = ""
                                    for (i in 0 until imgs.size) {
                                        imgStr += "||" + imgs[i]
                                    }
                                    // URLs are joined with a leading "||" and the first two
                                    // characters are dropped, so ["a","b"] gives "||a||b" and then
                                    // "a||b".
                                    imgStr = imgStr.substring(2, imgStr.length)
                                    presenter.addPhoto(imgStr)
                                }

                            }
                        })
                }
            }
        }
    }

}

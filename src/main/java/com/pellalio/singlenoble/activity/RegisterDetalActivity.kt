/*
 * Runs a two-step profile form shown after registration. Step one collects an avatar, nickname,
 * age and career through picker dialogs and checks them before step two appears. Step two collects
 * up to four date ranges, programs and expectations as removable tags in three RecyclerViews. Each
 * tag list is an ArrayList shared by two handlers: its dialog callback adds entries and rejects
 * duplicates, and its adapter's child-click handler removes entries and calls reView. Finishing
 * uploads the avatar file through QiniuUploadUtil, and only a successful upload passes the URL and
 * all collected values to RegisterDetailPresenter.modifyInformation.
 */
package com.pellalio.singlenoble.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.adapter.InformationAdapter
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.base.Constants
import com.pellalio.singlenoble.presenter.RegisterDetailPresenter
import com.pellalio.singlenoble.utils.DialogUtils
import com.pellalio.singlenoble.utils.FlowLayoutManager
import com.pellalio.singlenoble.utils.GlideUtil
import com.pellalio.singlenoble.utils.QiniuUploadUtil
import com.pellalio.singlenoble.utils.ToastUtil
import com.pellalio.singlenoble.view.RegisterDetailView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.activity_register_detail.*
import java.io.File

class RegisterDetalActivity : BaseActivity<RegisterDetailPresenter>(), RegisterDetailView {


    /**
     * Implements the RegisterDetailView callback by starting whatever Intent it is given,
     * unchanged.
     */
    override fun login(intent: Intent) {
        startActivity(intent)
    }


    companion object {
        /**
         * Key under which the caller's "bundle" extra carries the sex value that initView reads.
         */
        const val SEXTYPE="sex"
    }


    /**
     * Selected cities, shown as tags; kept index-aligned with rangsUpData so that a tag removal
     * can drop the matching province.
     */
    private var rangsData = ArrayList<String>()
    /**
     * Provinces recorded alongside each city in rangsData; this list, not the city list, is what
     * gets submitted to the presenter.
     */
    private var rangsUpData = ArrayList<String>()
    private var programData = ArrayList<String>()
    private var expectData = ArrayList<String>()
    private var expectAdapter: InformationAdapter?=null
    private var programAdapter: InformationAdapter?=null
    private var rangsAdapter: InformationAdapter?=null
    /**
     * Read once from the intent in initView and sent unchanged to modifyInformation; only the
     * value 1 is tested, to set the avatar's selected state.
     */
    private var sex: Int = 0


    /**
     * Set only by onActivityResult from the picture selector; next_btn refuses to advance while it
     * is null.
     */
    private var localMedia: LocalMedia? = null
    override fun initPresenter(): RegisterDetailPresenter {
        return RegisterDetailPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_detail)
        initView()
        initAdapter()
        back_iv.setOnClickListener(this)
        finish_btn.setOnClickListener(this)
        age_edit.setOnClickListener(this)
        perform_edit.setOnClickListener(this)
        next_btn.setOnClickListener(this)
        avatar.setOnClickListener(this)
        rangedsc.setOnClickListener(this)
        programdsc.setOnClickListener(this)
        expectdsc.setOnClickListener(this)
    }

    private fun initView() {
        title_tv.text = "完善资料"
        // getBundleExtra returns null when the intent carries no "bundle" extra, and the chained
        // getInt then throws, so callers must always supply it.
        sex = intent.getBundleExtra("bundle")
                .getInt(SEXTYPE)
        avatar.isSelected = sex == 1
    }

    private fun initAdapter() {
        rangsAdapter = InformationAdapter(rangsData)
        programAdapter = InformationAdapter(programData)
        expectAdapter = InformationAdapter(expectData)
        // Removal from rangsUpData is guarded because the two lists are only appended together in
        // showPlaceDailog; the index check avoids an exception if they ever differ in length.
        rangsAdapter!!.setOnItemChildClickListener { _, _, position ->
            rangsData.removeAt(position)
            if (position < rangsUpData.size) {
                rangsUpData.removeAt(position)
            }
            // setNewData gets the same list instance that was just mutated, which makes the
            // adapter redraw the tags after the removal.
            rangsAdapter!!.setNewData(rangsData)
            reView(0)
        }
        programAdapter!!.setOnItemChildClickListener { _, _, position ->
            programData.removeAt(position)
            programAdapter!!.setNewData(programData)
            reView(1)
        }
        expectAdapter!!.setOnItemChildClickListener { _, _, position ->
            expectData.removeAt(position)
            expectAdapter!!.setNewData(expectData)
            reView(2)
        }

        // Tapping any tag opens the picker again only while fewer than four entries exist. For
        // example, with 3 tags a tap opens the dialog, and after a fourth is added further taps do
        // nothing.
        rangsAdapter!!.setOnItemClickListener { _, _, _ ->
            if (rangsData.size < 4)
                showPlaceDailog()
        }

        programAdapter!!.setOnItemClickListener { _, _, _ ->
            if (programData.size < 4)
                showProgramDailog()
        }
        expectAdapter!!.setOnItemClickListener { _, _, _ ->
            if (expectData.size < 4)
                showExpectDailog()
        }
        rangs_rv.layoutManager = FlowLayoutManager()
        // Three tags per row, laid out vertically; rangs_rv instead uses FlowLayoutManager,
        // presumably because city names vary in length.
        program_rv.layoutManager = StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)
        expect_rv.layoutManager = StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)
        rangs_rv.adapter = rangsAdapter
        program_rv.adapter = programAdapter
        expect_rv.adapter = expectAdapter
    }

    private fun showPlaceDailog() {
        val dialog = DialogUtils.getInstance()
                .datePlaceWheel(this, object : DialogUtils.AddressListener {
                    override fun callback(province: String, city: String) {
                        // Duplicates are checked by city name alone, so the same city name under a
                        // different province is rejected too.
                        if (rangsData.contains(city)){
                            showWarmToast("已选择了相同的约会范围")
                            return
                        }
                        // The first successful pick swaps the placeholder for the list; reView
                        // swaps them back when the list empties.
                        rangedsc.visibility = View.GONE
                        rangs_rv.visibility = View.VISIBLE
                        rangsData.add(city)
                        rangsUpData.add(province)
                        rangsAdapter!!.setNewData(rangsData)
                    }
                })
        dialog.show()
        // The dialog is also passed to GrowingIO's VdsAgent after being shown, and every dialog in
        // this activity follows the same pattern.
        VdsAgent.showDialog(dialog)

    }

    private fun showProgramDailog() {
        val dialog = DialogUtils.getInstance()
                .singleWheel(this, Constants.PROGRAM, "约会节目", object : DialogUtils.SingleWheelListener {
                    override fun callBack(program: String) {

                        if (programData.contains(program)){
                            showWarmToast("已选择了相同的约会节目")
                            return
                        }
                        programdsc.visibility = View.GONE
                        program_rv.visibility = View.VISIBLE
                        programData.add(program)
                        programAdapter!!.setNewData(programData)
                    }
                })
        dialog.show()
        VdsAgent.showDialog(dialog)
    }

    private fun showExpectDailog() {
        val dialog = DialogUtils.getInstance()
                .singleWheel(this, Constants.EXPECT, "约会期望", object : DialogUtils.SingleWheelListener {
                    override fun callBack(expect: String) {

                        if (expectData.contains(expect)){
                            showWarmToast("已选择了相同的约会期望")
                            return
                        }
                        expectdsc.visibility = View.GONE
                        expect_rv.visibility = View.VISIBLE
                        expectData.add(expect)
                        expectAdapter!!.setNewData(expectData)

                    }
                })
        dialog.show()
        VdsAgent.showDialog(dialog)
    }


    /**
     * Step one: shows step0_lly with next_btn, hides step two and finish_btn, and changes the
     * avatar hint text.
     */
    private fun showFirstInformationView() {
        step0_lly.visibility = View.VISIBLE
        next_btn.visibility = View.VISIBLE
        step1_lly.visibility = View.GONE
        finish_btn.visibility = View.GONE
        avatar_tv.text = "点击上传头像"
    }

    /**
     * Step two: the mirror of showFirstInformationView, making finish_btn reachable only from
     * here.
     */
    private fun showSecondInformationView() {
        step0_lly.visibility = View.GONE
        next_btn.visibility = View.GONE
        step1_lly.visibility = View.VISIBLE
        finish_btn.visibility = View.VISIBLE
        avatar_tv.text = "点击更换头像"
    }

    /**
     * The type selects the list: 0 is ranges, 1 is programs and 2 is expectations. The placeholder
     * returns only when that list is now empty, and a non-empty list leaves visibility unchanged.
     */
    private fun reView(type: Int) {
        when (type) {
            0 -> {
                if (rangsData.size == 0) {
                    rangedsc.visibility = View.VISIBLE
                    rangs_rv.visibility = View.GONE
                }
            }

            1 -> {
                if (programData.size == 0) {
                    programdsc.visibility = View.VISIBLE
                    program_rv.visibility = View.GONE
                }
            }
            2 -> {
                if (expectData.size == 0) {
                    expectdsc.visibility = View.VISIBLE
                    expect_rv.visibility = View.GONE
                }
            }
        }
    }

    override fun singleClick(v: View?) {
        when (v?.id) {
            R.id.back_iv -> {
                // Back from step one clears the task and returns to MainActivity, and back from
                // step two only returns to step one without clearing any entered data.
                if (step0_lly.visibility == View.VISIBLE) {
                    val intent = Intent(this, MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                } else {
                    showFirstInformationView()
                }
            }

            R.id.age_edit -> {
                val dialog = DialogUtils.getInstance().slcAge(this,object:DialogUtils.AgeSelectListener{
                    override fun ageCallback(age: String) {
                        age_edit.setText(age)
                    }

                })
                dialog.show()
                VdsAgent.showDialog(dialog)

            }
            R.id.perform_edit -> {
                val dialog = DialogUtils.getInstance()
                        .performWheel(this, object : DialogUtils.DoubleWheelListener {
                            override fun callBack(career: String) {
                                perform_edit.setText(career)
                            }

                        })
                dialog.show()
                VdsAgent.showDialog(dialog)
            }
            R.id.next_btn -> {
                // Checks run in a fixed order (avatar, nickname, age, career) and stop at the
                // first failure, so only one warning toast is shown per tap.
                if (localMedia == null) {
                    ToastUtil.getInstance().showWarmToast("请选择头像")
                    return
                }

                if (nikname_edt.text.toString().isEmpty()){
                    ToastUtil.getInstance().showWarmToast("请填写昵称")
                    return
                }

                if (age_edit.text.toString().isEmpty()){
                    ToastUtil.getInstance().showWarmToast("请选择年龄")
                    return
                }

                if (perform_edit.text.toString().isEmpty()){
                    ToastUtil.getInstance().showWarmToast("请选择职业")
                    return
                }

                showSecondInformationView()
            }

            R.id.avatar -> {
                val dialog = DialogUtils.getInstance()
                        .slcPicture(this, object : DialogUtils.SlcPictureLinstener {
                            override fun callBack(type: Int) {
                                showPicture(type)
                            }

                        })
                dialog.show()
                VdsAgent.showDialog(dialog)
            }

            // The placeholder views open their dialogs with no count check; they are visible only
            // while their list is empty.
            R.id.rangedsc -> {
                showPlaceDailog()
            }
            R.id.programdsc -> {
                showProgramDailog()

            }
            R.id.expectdsc->{
                showExpectDailog()
            }
            R.id.finish_btn -> {
                // localMedia is non-null here only because finish_btn becomes visible after
                // next_btn has confirmed an avatar was chosen, and a later successful pick
                // replaces it.
                val filePath = getPicPath(localMedia)
                upLoading(File(filePath))

            }
        }
    }

    /**
     * 上传图片到七牛
     */
    private fun upLoading(file: File) {

        // The single avatar file is wrapped in a one-element list, which is the form the upload
        // call takes.
        val list = ArrayList<File>()
        list.add(file)
        QiniuUploadUtil.getInstance().upload(1, list, object : QiniuUploadUtil.UploadCallBack {
            override fun progressCallBack(percent: Int, position: Int, count: Int) {
                // Progress is forwarded as the file's position and its percentage.
                updateUploading(position, percent)
            }

            override fun uploadComplete(isSuccess: Boolean, fileUrl: List<String>) {
                if (!isSuccess) {
                    ToastUtil.getInstance().showShortToast("上传图片失败")
                } else {
                    // fileUrl[0] is the URL of the one uploaded file. The text fields are read at
                    // completion time, so edits made during the upload are included, and the
                    // province list rangsUpData is sent in place of the city names.
                    presenter.modifyInformation(nikname_edt.text.toString(),fileUrl[0],sex,age_edit.text.toString(),perform_edit.text.toString(),rangsUpData,expectData,programData)
                }
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are ignored unless the selector returned RESULT_OK for CHOOSE_REQUEST, so
        // cancelling keeps any earlier avatar.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // Only the first selected item is used; the resolved path is both shown in the
                    // avatar view and later uploaded by finish_btn.
                    localMedia = selectList[0]
                    GlideUtil.showImage(this, getPicPath(localMedia), avatar)
                }
            }

        }
    }

}

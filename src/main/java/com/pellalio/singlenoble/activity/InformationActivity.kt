/*
 * Screen for editing the profile of the user held in UserConfig: it shows that user's fields and
 * sends each edit to InformationPresenter. onCreate builds three horizontal lists (range, program,
 * expectation) and wires a click on each row, and refreshData repaints every field from the cached
 * bean. refreshData runs on each onResume and whenever the user callback delivers a new UserBean.
 * List edits change the matching in-memory list, join it with "||" and send the whole string to
 * the presenter, while the nickname, wx, qq and sign fields are edited in ModifyActivity and
 * picked up by onResume on return. An avatar pick is uploaded first, and the returned string is
 * what the presenter receives.
 */
package com.pellalio.singlenoble.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.adapter.InformationAdapter
import com.pellalio.singlenoble.adapter.InformationRangeAdapter
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.base.Constants
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.presenter.InformationPresenter
import com.pellalio.singlenoble.utils.DateUtils
import com.pellalio.singlenoble.utils.DialogUtils
import com.pellalio.singlenoble.utils.GlideUtil
import com.pellalio.singlenoble.utils.QiniuUploadUtil
import com.pellalio.singlenoble.utils.ToastUtil
import com.pellalio.singlenoble.view.InformationView
import com.pellalio.singlenoble.widget.RadiusImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig

import java.io.File

class InformationActivity : BaseActivity<InformationPresenter>(), InformationView {
    /**
     * Takes the UserBean handed to this view, copies its user into the cached bean, persists that
     * bean through UserConfig.updateUserInfo and repaints the screen, so the server's copy
     * replaces any local edits already shown.
     */
    override fun user(userBean: UserBean) {
        UserConfig.getUserBean().setUser(userBean)
        UserConfig.updateUserInfo(UserConfig.getUserBean())
        refreshData()
    }

    override fun initPresenter(): InformationPresenter {
        return InformationPresenter(this)
    }

    /**
     * Backing list of the range adapter. The adapter is built on this same instance, so the click
     * handlers and refreshData mutate what the list shows.
     */
    private var rangsData = java.util.ArrayList<String>()
    private var rangsAdapter: InformationRangeAdapter? = null
    private var programAdapter: InformationAdapter? = null
    private var expectAdapter: InformationAdapter? = null
    /**
     * Last raw "||"-joined range string read from the cached user. The program and expectation Str
     * fields below play the same role for their lists.
     */
    private var rangsDataStr: String = ""
    private var programData = java.util.ArrayList<String>()
    private var programDataStr: String = ""
    private var expectData = java.util.ArrayList<String>()
    private var expectDataStr: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_information)
        initView()
        initAdapter()
        findViewById<ImageView>(R.id.back_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.right_tv).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.nikename_lly).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.avatar_lly).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.age_lly).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.profession_lly).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.range_lly).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.progam_lly).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.expect_lly).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.wx_lly).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.qq_lly).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.height_lly).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.weight_lly).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.resume_lly).setOnClickListener(this)
    }

    private fun initView() {
        val titleTv = findViewById<TextView>(R.id.title_tv)
        titleTv.text = "编辑资料"
    }

    /**
     * Rebuilds all three lists and every text field from the cached user. It dereferences the
     * adapters with !!, so it must not run before initAdapter; onCreate sets them up before the
     * first onResume calls it.
     */
    private fun refreshData() {
        // Range, expectation and program lists are stored as "||"-separated strings
        rangsDataStr = UserConfig.getUserBean().user.dating_range
        // An empty string is handled on its own because "".split("||") returns one empty element,
        // which would show as a blank item.
        if (rangsDataStr.length == 0) {
            rangsData.clear()
            rangsAdapter!!.setNewData(rangsData)
        } else {
            // Kotlin's split(String) matches "||" literally, not as a regex, so "A||B" becomes
            // ["A", "B"].
            val array = rangsDataStr.split("||");
            // The list is cleared and refilled in place instead of replaced, keeping the instance
            // the adapter was built with.
            rangsData.clear()
            for (i in array.indices) {
                rangsData.add(array[i])
            }
            rangsAdapter!!.setNewData(rangsData)
        }
        expectDataStr = UserConfig.getUserBean().user.dating_expectations
        if (expectDataStr.length == 0) {
            expectData.clear()
            expectAdapter!!.setNewData(expectData)
        } else {
            val array = expectDataStr.split("||");
            expectData.clear()
            for (i in array.indices) {
                expectData.add(array[i])
            }
            expectAdapter!!.setNewData(expectData)
        }
        programDataStr = UserConfig.getUserBean().user.dating_program
        if (programDataStr.length == 0) {
            programData.clear()
            programAdapter!!.setNewData(programData)
        } else {
            val array = programDataStr.split("||");
            programData.clear()
            for (i in array.indices) {
                programData.add(array[i])
            }
            programAdapter!!.setNewData(programData)
        }
        findViewById<TextView>(R.id.nickname_tv).text = UserConfig.getUserBean().user.nickname
        GlideUtil.showImage(this, UserConfig.getUserBean().user.getAvatar(), findViewById<RadiusImageView>(R.id.avatar_iv))
        // Gender 0 shows one label, and any other value shows the other.
        if (UserConfig.getUserBean().user.gender == 0) {
            findViewById<TextView>(R.id.sex_tv).text = "女"
        } else {
            findViewById<TextView>(R.id.sex_tv).text = "男"
        }
        // The birthday is passed through DateUtils.autoFormatToDay1 before display, and the result
        // goes in the age field.
        findViewById<TextView>(R.id.age_tv).text = DateUtils.getInstance().autoFormatToDay1(UserConfig.getUserBean().user.getBirthday())
        findViewById<TextView>(R.id.profession_tv).text = UserConfig.getUserBean().user.career

        // A null or empty wx value shows the "未设置" placeholder in a second color, so an unset
        // field looks different from a filled one. The qq block below follows the same rule.
        if (UserConfig.getUserBean().user.wx != null && UserConfig.getUserBean().user.wx.length != 0) {
            findViewById<TextView>(R.id.wechat_tv).text = UserConfig.getUserBean().user.wx
            findViewById<TextView>(R.id.wechat_tv).setTextColor(Color.parseColor("#80858E"))
        } else {
            findViewById<TextView>(R.id.wechat_tv).text = "未设置"
            findViewById<TextView>(R.id.wechat_tv).setTextColor(Color.parseColor("#9EC7FE"))
        }

        if (UserConfig.getUserBean().user.qq != null && UserConfig.getUserBean().user.qq.length != 0) {
            findViewById<TextView>(R.id.qq_tv).text = UserConfig.getUserBean().user.qq
            findViewById<TextView>(R.id.qq_tv).setTextColor(Color.parseColor("#80858E"))
        } else {
            findViewById<TextView>(R.id.qq_tv).text = "未设置"
            findViewById<TextView>(R.id.qq_tv).setTextColor(Color.parseColor("#9EC7FE"))
        }

        findViewById<TextView>(R.id.height_tv).text = UserConfig.getUserBean().user.height
        findViewById<TextView>(R.id.weight_value).text = UserConfig.getUserBean().user.body_weight
        findViewById<TextView>(R.id.introduce_tv).text = UserConfig.getUserBean().user.sign
    }

    /**
     * Refreshing here, not only in onCreate, is what makes values edited in ModifyActivity appear
     * when the user returns to this screen.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    /**
     * Builds the three adapters on the shared lists, attaches delete (child click) and add (item
     * click) handlers, and binds each adapter to its horizontal RecyclerView.
     */
    private fun initAdapter() {
        rangsAdapter = InformationRangeAdapter(rangsData)
        programAdapter = InformationAdapter(programData)
        expectAdapter = InformationAdapter(expectData)

        // A child click removes the item at that position, then sends the whole remaining list.
        // The list is changed before the presenter call, and no adapter notify is issued here, so
        // the rows redraw when refreshData runs again.
        rangsAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                rangsData.removeAt(position)
                // Each item is prefixed with "||" and the first two characters are cut off. For
                // example, remaining ["A", "B"] gives "||A||B" and then "A||B".
                var data = ""
                for (i in rangsData.indices) {
                    data = data + "||" + rangsData[i]
                }
                // When the last item was removed the joined string is empty, and substring(2)
                // would throw, so the empty string is sent as is to clear the field.
                if (data.length == 0) {
                    presenter.updateRange(data)
                } else {
                    presenter.updateRange(data.substring(2, data.length))
                }
            }
        })
        programAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                programData.removeAt(position)
                var data = ""
                for (i in programData.indices) {
                    data = data + "||" + programData[i]
                }
                if (data.length == 0) {
                    presenter.updatePrograme(data)
                } else {
                    presenter.updatePrograme(data.substring(2, data.length))
                }
            }
        })
        expectAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                expectData.removeAt(position)
                var data = ""
                for (i in expectData.indices) {
                    data = data + "||" + expectData[i]
                }
                if (data.length == 0) {
                    presenter.updateExcept(data)
                } else {
                    presenter.updateExcept(data.substring(2, data.length))
                }
            }
        })

        // A tap on any row opens the add dialog, but only while the list holds fewer than 4 items.
        // The same cap of 4 guards the row taps in singleClick.
        rangsAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                if (rangsData.size < 4) {
                    showPlaceDailog()
                }
            }
        })

        programAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                if (programData.size < 4) {
                    showProgramDailog()
                }
            }
        })

        expectAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                if (expectData.size < 4) {
                    showExpectDailog()
                }
            }
        })

        findViewById<RecyclerView>(R.id.rangs_rv).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.program_rv).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.expect_rv).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rangs_rv).adapter = rangsAdapter
        findViewById<RecyclerView>(R.id.program_rv).adapter = programAdapter
        findViewById<RecyclerView>(R.id.expect_rv).adapter = expectAdapter
    }

    /**
     * Routes clicks from every row registered in onCreate. Dialog results update the label at once
     * and then call the matching presenter method. Text fields open ModifyActivity with a "type"
     * key and the current "value".
     */
    override fun singleClick(v: View?) {
        when (v?.id) {
            // The avatar row opens a picture-source dialog and passes the chosen flag to
            // showPicture.
            R.id.avatar_lly -> {
                var dailog: Dialog = DialogUtils.getInstance().slcPicture(this, object : DialogUtils.SlcPictureLinstener {
                    override fun callBack(flag: Int) {
                        showPicture(flag)
                    }
                })
                dailog.show()
                // Every dialog in this class is shown and then also passed to VdsAgent.showDialog.
                VdsAgent.showDialog(dailog)
            }
            R.id.back_iv -> finish()
            R.id.nikename_lly -> {
                startActivity(Intent(this, ModifyActivity::class.java)
                        .putExtra("type", "nickname")
                        .putExtra("value", UserConfig.getUserBean().user.nickname))
            }
            R.id.age_lly -> {
                // The picked age string is shown in age_tv before presenter.birth receives it, so
                // the label changes even if the update later fails.
                var dalog = DialogUtils.getInstance().slcAge(this, object : DialogUtils.AgeSelectListener {
                    override fun ageCallback(age: String?) {
                        findViewById<TextView>(R.id.age_tv).text = age
                        presenter.birth(age!!)
                    }
                })
                dalog.show()
                VdsAgent.showDialog(dalog)
            }
            R.id.profession_lly -> {
                var dailog: Dialog = DialogUtils.getInstance().performWheel(this, object : DialogUtils.DoubleWheelListener {
                    override fun callBack(data: String?) {
                        findViewById<TextView>(R.id.profession_tv).text = data
                        presenter.career(data!!)
                    }
                })
                dailog.show()
                VdsAgent.showDialog(dailog)
            }
            R.id.range_lly -> {
                // Range, program and expectation rows open their add dialogs only below 4 items.
                // At 4 the tap does nothing and no message is shown.
                if (rangsData.size < 4) {
                    showPlaceDailog()
                }
            }
            R.id.progam_lly -> {
                if (programData.size < 4) {
                    showProgramDailog()
                }
            }
            R.id.expect_lly -> {
                if (expectData.size < 4) {
                    showExpectDailog()
                }
            }
            R.id.wx_lly -> {
                startActivity(Intent(this, ModifyActivity::class.java)
                        .putExtra("type", "wx")
                        .putExtra("value", UserConfig.getUserBean().user.wx))
            }
            R.id.qq_lly -> {
                startActivity(Intent(this, ModifyActivity::class.java)
                        .putExtra("type", "qq")
                        .putExtra("value", UserConfig.getUserBean().user.qq))
            }
            R.id.height_lly -> {
                showHeightDialog()
            }
            R.id.weight_lly -> {
                showWeightDialog()
            }
            R.id.resume_lly -> {
                startActivity(Intent(this, ModifyActivity::class.java)
                        .putExtra("type", "resume")
                        .putExtra("value", UserConfig.getUserBean().user.sign))
            }
        }
    }

    /**
     * Opens the place picker for a new range. A value equal to an existing item shows a toast and
     * changes nothing. Otherwise the value is appended and the full joined list is sent to
     * presenter.updateRange.
     */
    private fun showPlaceDailog() {
        var dailog = DialogUtils.getInstance().datePlaceWheel(this, object : DialogUtils.AddressListener {
            override fun callback(data: String?, province: String?) {
                var contains = false
                // The loop keeps scanning after a match. It only sets a flag, so one or more
                // matches mean the same thing.
                for (i in rangsData.indices) {
                    if (rangsData[i] == data) {
                        contains = true
                    }
                }
                if (contains) {
                    ToastUtil.getInstance().showShortToast("已选择了相同的约会范围")
                } else {
                    rangsData.add(data!!)
                    var rang = ""
                    for (i in rangsData.indices) {
                        rang = rang + "||" + rangsData[i]
                    }
                    // After the add the list holds at least one item, so rang starts with "||" and
                    // substring(2) is always valid. For example, ["A"] plus "B" gives "||A||B" and
                    // then "A||B".
                    presenter.updateRange(rang.substring(2, rang.length))
                }
            }
        })
        dailog.show()
        VdsAgent.showDialog(dailog)
    }

    /**
     * Same add-with-duplicate-check flow as showPlaceDailog, but it picks from the
     * Constants.PROGRAM choices and sends the list to presenter.updatePrograme.
     */
    private fun showProgramDailog() {
        var dialog = DialogUtils.getInstance().singleWheel(this, Constants.PROGRAM, "约会节目", object : DialogUtils.SingleWheelListener {
            override fun callBack(data: String?) {
                var contains = false
                for (i in programData.indices) {
                    if (programData[i] == data) {
                        contains = true
                    }
                }
                if (contains) {
                    ToastUtil.getInstance().showShortToast("已选择了相同的约会节目")
                } else {
                    programData.add(data!!)
                    var rang = ""
                    for (i in programData.indices) {
                        rang = rang + "||" + programData[i]
                    }
                    presenter.updatePrograme(rang.substring(2, rang.length))
                }
            }
        })
        dialog.show()
        VdsAgent.showDialog(dialog)
    }

    /**
     * Same flow again, with the Constants.EXPECT choices, sending the list to
     * presenter.updateExcept.
     */
    private fun showExpectDailog() {
        var dialog = DialogUtils.getInstance().singleWheel(this, Constants.EXPECT, "约会期望", object : DialogUtils.SingleWheelListener {
            override fun callBack(data: String?) {
                var contains = false
                for (i in expectData.indices) {
                    if (expectData[i] == data) {
                        contains = true
                    }
                }
                if (contains) {
                    ToastUtil.getInstance().showShortToast("已选择了相同的约会期望")
                } else {
                    expectData.add(data!!)
                    var rang = ""
                    for (i in expectData.indices) {
                        rang = rang + "||" + expectData[i]
                    }
                    presenter.updateExcept(rang.substring(2, rang.length))
                }
            }
        })
        dialog.show()
        VdsAgent.showDialog(dialog)
    }

    private fun showHeightDialog() {
        // Builds 53 height choices: one below-range entry, 150 to 200 cm inclusive (51 values),
        // and one above-range entry. The chosen text is stored as is, unit included.
        val mHeiSet = java.util.ArrayList<String>()
        mHeiSet.add("150cm以下")
        for (i in 150..200) {
            mHeiSet.add(i.toString() + "cm")
        }
        mHeiSet.add("200cm以上")
        var dialog = DialogUtils.getInstance().singleWheel(this, mHeiSet, "选择身高", object : DialogUtils.SingleWheelListener {
            override fun callBack(data: String?) {
                findViewById<TextView>(R.id.height_tv).text = data
                presenter.height(data!!)
            }
        })
        dialog.show()
        VdsAgent.showDialog(dialog)
    }

    private fun showWeightDialog() {
        // Builds 63 weight choices: one below-range entry, 40 to 100 kg inclusive (61 values), and
        // one above-range entry.
        val mWeightSet = java.util.ArrayList<String>()
        mWeightSet.add("40kg以下")
        for (i in 40..100) {
            mWeightSet.add(i.toString() + "kg")
        }
        mWeightSet.add("100kg以上")
        var dialog = DialogUtils.getInstance().singleWheel(this, mWeightSet, "选择体重", object : DialogUtils.SingleWheelListener {
            override fun callBack(data: String?) {
                // The picked text goes to weight_value, the same view refreshData fills from
                // body_weight.
                findViewById<TextView>(R.id.weight_value).text = data
                presenter.weight(data!!)
            }
        })
        dialog.show()
        VdsAgent.showDialog(dialog)
    }

    /**
     * Handles only a successful PictureConfig.CHOOSE_REQUEST result. Any other request or a
     * cancelled pick is ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Only the first selected item is used. Its path comes from getPicPath and is wrapped
            // in a one-element File list for the upload.
            var selectList = PictureSelector.obtainMultipleResult(data)
            var path = getPicPath(selectList[0])
            var imgPaths: MutableList<File> = java.util.ArrayList()
            imgPaths.add(File(path))
            QiniuUploadUtil.getInstance().upload(1, imgPaths, object : QiniuUploadUtil.UploadCallBack {
                // Upload progress for each file index is forwarded to updateUploading.
                override fun progressCallBack(progress: Int, index: Int, num: Int) {
                    updateUploading(index, progress)
                }

                // The loading state is dismissed whatever the outcome. On failure only a toast is
                // shown. On success the first returned string goes to presenter.avatar, and the
                // avatar on screen changes when refreshData runs again.
                override fun uploadComplete(isComplete: Boolean, imgs: MutableList<String>) {
                    dismissLoading()
                    if (!isComplete) {
                        ToastUtil.getInstance().showShortToast("上传图片失败")
                    } else {
                        presenter.avatar(imgs[0])
                    }
                }
            })
        }
    }
}

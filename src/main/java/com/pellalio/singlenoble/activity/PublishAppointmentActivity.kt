/*
 * Builds and submits one appointment post, whose category arrives as the "publishDate" intent
 * extra. initView shows only the form rows for that category. Each form row opens a DialogUtils
 * picker, or MovieActivity for films, and the chosen value is written into a TextView that is then
 * marked selected; the publish button later treats that selected flag as "filled". Up to three
 * photos are kept in selectList, and mySelectList mirrors them for the grid adapter with a
 * trailing add tile. Publishing validates the form, asks for confirmation, sends photos to
 * presenter.uploadFile when there are any, and uploadSuccess then sends the category's fields to
 * the matching presenter call; publishSuccess bumps the user's appointment count and closes.
 */
package com.pellalio.singlenoble.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.adapter.AddImgAdapter
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.base.Constants
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.MyLocalMedia
import com.pellalio.singlenoble.presenter.PublishAppointmentPresenter
import com.pellalio.singlenoble.utils.DialogUtils
import com.pellalio.singlenoble.utils.SimplePaddingDecoration
import com.pellalio.singlenoble.view.PublishAppointmentView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.activity_publish_appointment.*

class PublishAppointmentActivity : BaseActivity<PublishAppointmentPresenter>(),
    PublishAppointmentView, BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.OnItemClickListener {
    // Grid adapter over mySelectList. This activity handles both its item clicks (preview or pick)
    // and its child clicks (delete).
    private var adapter: AddImgAdapter? = null
    // The single shared add-photo tile. The same instance is re-appended to mySelectList whenever
    // fewer than maxCount photos are held, and click handling recognises it by its isAddImg flag.
    private var upImgBean: MyLocalMedia? = null
    // Category label. The default is overwritten in initView from the intent extra, and every when
    // block below branches on these same Chinese labels, so a label outside them matches no
    // branch.
    private var type = "吃饭"
    // Photo cap. It is passed to the picker and decides whether the add tile is shown: with 3
    // photos the tile is dropped, and with 0 to 2 it is kept at the end.
    private val maxCount = 3
    // Raw picker results. The list is replaced as a whole in onActivityResult and is what gets
    // uploaded and previewed. Index i here always corresponds to index i of mySelectList.
    private var selectList: ArrayList<LocalMedia> = ArrayList<LocalMedia>()
    // Backing list of the adapter. It holds one MyLocalMedia wrapping each selectList entry, in
    // the same order, followed by upImgBean when under the cap. Delete and preview both depend on
    // this index alignment.
    private val mySelectList= ArrayList<MyLocalMedia>()
    // Request code for MovieActivity, matched in onActivityResult to read the chosen movie name.
    private val requestMovie = 1

    // Registers this activity as the click listener for the back and publish buttons and for every
    // form row, whatever the category. Rows that initView leaves hidden cannot be tapped, and all
    // clicks are dispatched by view id in singleClick.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish_appointment)
        initView()
        back_iv.setOnClickListener(this)
        right_tv.setOnClickListener(this)

        eat_lly.setOnClickListener(this)
        time_lly.setOnClickListener(this)
        place_lly.setOnClickListener(this)

        feestyle_lly.setOnClickListener(this)
        sex_lly.setOnClickListener(this)

        movie_lly.setOnClickListener(this)
        game_ll.setOnClickListener(this)
        sport_lly.setOnClickListener(this)

        entertainment_ll.setOnClickListener(this)

        tripdestination_lly.setOnClickListener(this)
        triptime_lly.setOnClickListener(this)
        outway_lly.setOnClickListener(this)

        marriage_ll.setOnClickListener(this)
        now_addr_ll.setOnClickListener(this)
        tall_ll.setOnClickListener(this)
        weight_ll.setOnClickListener(this)
        career_ll.setOnClickListener(this)
        salary_ll.setOnClickListener(this)
        education_ll.setOnClickListener(this)
        car_ll.setOnClickListener(this)
        house_ll.setOnClickListener(this)
    }

    // Supplies the presenter and passes this activity to it as its view; uploadSuccess and
    // publishSuccess are the view callbacks implemented here.
    override fun initPresenter(): PublishAppointmentPresenter {
        return PublishAppointmentPresenter(this)
    }

    private fun initView() {
        // The category label read here decides which rows are revealed below, which validation
        // branch runs on publish and which presenter method uploadSuccess calls.
        type = intent.getStringExtra("publishDate")
        title_tv.text = type
        right_tv.text = "发布"
        right_tv.visibility = View.VISIBLE
        // The grid starts with only the add tile, so tapping the first cell opens the picker.
        upImgBean = MyLocalMedia()
        upImgBean!!.isAddImg = true
        mySelectList.add(upImgBean!!)
        adapter = AddImgAdapter(mySelectList)
        adapter!!.onItemChildClickListener = this
        adapter!!.onItemClickListener = this
        // Binding the adapter to img_rv lets it render mySelectList and deliver the item and child
        // clicks handled below.
        adapter!!.bindToRecyclerView(img_rv)
        img_rv.addItemDecoration(SimplePaddingDecoration(5))
        // Only category-specific rows change visibility here. The shared time, place, fee and sex
        // rows are not touched in this block, except that marriage hides the sex row.
        when (type) {
            "吃饭" -> {
                eat_lly.visibility = View.VISIBLE
            }
            "电影" -> {
                movie_lly.visibility = View.VISIBLE
            }
            "电竞" -> {
                game_ll.visibility = View.VISIBLE
            }
            "运动" -> {
                sport_lly.visibility = View.VISIBLE
            }
            "娱乐" -> {
                entertainment_ll.visibility = View.VISIBLE
            }
            "旅游" -> {
                tripdestination_lly.visibility = View.VISIBLE
                triptime_lly.visibility = View.VISIBLE
                outway_lly.visibility = View.VISIBLE
                // Travel reuses the shared place row as its departure point, which matches the
                // departure-specific message in the travel validation.
                placedsc.text = "出发地点"
            }
            "婚恋" -> {
                // Marking sex_tv as selected while hiding its row lets the marriage category pass
                // the common sex check on publish without any choice. The marriage payload never
                // reads sex_tv.
                sex_tv.isSelected = true
                marriage_ll.visibility = View.VISIBLE
                marriage_detail_ll.visibility = View.VISIBLE
                // The description field is hidden for marriage, but uploadSuccess still sends its
                // current text.
                description_et.visibility = View.GONE
                sex_lly.visibility = View.GONE
                // Marriage is the only category that requires a photo on publish, so the upload
                // hint is replaced with a real-photo prompt.
                upload_tip_tv.text = getString(R.string.upload_real_photo)
            }
            "其他" -> {
                else_lly.visibility = View.VISIBLE
            }
        }
    }

    // Positions below selectList.size are photos and map one-to-one to selectList, so the external
    // preview opens at that same index. The add tile, which is the last cell when present, starts
    // selectPic with the cap and the current selection instead.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val myLocalMedia = mySelectList[position]
        if (myLocalMedia.isAddImg) {
            selectPic(maxCount, selectList)
        } else {
            PictureSelector.create(this).themeStyle(R.style.picture_white_style)
                .openExternalPreview(
                position,
                selectList
            )
        }
    }

    // Handles the delete icon inside a photo cell. The same index is removed from both lists to
    // keep them aligned. Example: with three photos and no tile, deleting index 1 leaves two
    // photos, the last item is now a photo, and the tile is appended again. With one photo plus
    // the tile, deleting index 0 leaves only the tile, so nothing is added.
    override fun onItemChildClick(
        ap: BaseQuickAdapter<*, *>,
        view: View?,
        position: Int
    ) {
        when (view?.id) {
            R.id.delect -> {
                selectList.removeAt(position)
                mySelectList.removeAt(position)
                adapter!!.notifyItemRemoved(position)
                // After a removal the last item is the add tile if one was present. If the list
                // was full, the last item is a photo, which means there is now room for the tile.
                val myLocalMedia = mySelectList[mySelectList.size - 1]
                if (!myLocalMedia.isAddImg) {
                    mySelectList.add(upImgBean!!)
                    adapter!!.notifyItemInserted(mySelectList.size - 1)
                }
                // Items after the removed one shift down by one, so they are rebound to keep their
                // stored positions in step with both lists.
                adapter!!.notifyItemRangeChanged(position, ap.data.size)
            }
        }
    }

    /**
     * 上传附件图片成功
     */
    override fun uploadSuccess(img: String) {
        // Each category calls its own presenter method. Most pass the type label, the category's
        // own row, and the shared time, place, fee, sex, image and description texts. Travel also
        // passes its duration, destination and travel mode. Marriage sends its profile rows,
        // hobby, image and description, without the type label or sex. Car and house are sent as
        // null unless a choice was made, because they are the only marriage rows that validation
        // does not require. A type matching no label publishes nothing.
        when (type) {
            "吃饭" -> presenter.publishEatDate(
                this.type,
                eat_tv.text.toString(),
                time_tv.text.toString(),
                place_tv.text.toString(),
                feestyle_tv.text.toString(),
                sex_tv.text.toString(),
                img,
                description_et.text.toString()
            )

            "电影" -> presenter.publishMovieDate(
                this.type,
                movie_tv.text.toString(),
                time_tv.text.toString(),
                place_tv.text.toString(),
                feestyle_tv.text.toString(),
                sex_tv.text.toString(),
                img,
                description_et.text.toString()
            )

            "电竞" -> presenter.publishGameDate(
                this.type,
                game_tv.text.toString(),
                time_tv.text.toString(),
                place_tv.text.toString(),
                feestyle_tv.text.toString(),
                sex_tv.text.toString(),
                img,
                description_et.text.toString()
            )

            "运动" -> presenter.publishSportDate(
                this.type,
                sport_tv.text.toString(),
                time_tv.text.toString(),
                place_tv.text.toString(),
                feestyle_tv.text.toString(),
                sex_tv.text.toString(),
                img,
                description_et.text.toString()
            )

            "娱乐" -> presenter.publishEntertainmentDate(
                this.type,
                entertainment_tv.text.toString(),
                time_tv.text.toString(),
                place_tv.text.toString(),
                feestyle_tv.text.toString(),
                sex_tv.text.toString(),
                img,
                description_et.text.toString()
            )

            "旅游" -> presenter.publishTripDate(
                this.type,
                triptime_tv.text.toString(),
                time_tv.text.toString(),
                place_tv.text.toString(),
                tripdestination_tv.text.toString(),
                outway_tv.text.toString(),
                feestyle_tv.text.toString(),
                sex_tv.text.toString(),
                img,
                description_et.text.toString()
            )
            "其他" -> presenter.publishOtherDate(
                this.type,
                else_et.text.toString(),
                time_tv.text.toString(),
                place_tv.text.toString(),
                feestyle_tv.text.toString(),
                sex_tv.text.toString(),
                img,
                description_et.text.toString()
            )
            "婚恋" -> presenter.publishMarriageDate(
                marriage_tv.text.toString(),
                time_tv.text.toString(),
                place_tv.text.toString(),
                feestyle_tv.text.toString(),
                now_addr_tv.text.toString(),
                tall_tv.text.toString(),
                weight_tv.text.toString(),
                career_tv.text.toString(),
                salary_tv.text.toString(),
                education_tv.text.toString(),
                if (car_tv.isSelected) car_tv.text.toString() else null,
                if (house_tv.isSelected) house_tv.text.toString() else null,
                hobby_et.text.toString(),
                img,
                description_et.text.toString()
            )
        }
    }

    // Increments the appointment count on the user held by UserConfig and stores it through
    // updateUserInfo. The stored user then reflects the new post before the toast is shown and the
    // screen closes.
    override fun publishSuccess() {
        val userBean = UserConfig.getUserBean()
        userBean.user.appointment++
        UserConfig.updateUserInfo(UserConfig.getUserBean())
        showWarmToast("发布成功")
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun singleClick(v: View?) {
        // Dispatches clicks by view id. The back button closes, the publish button validates and
        // confirms, and every other id opens the picker for its row; ids not listed fall through
        // to the empty else branch.
        when (v?.id) {
            R.id.back_iv -> finish()
            // Checks run category-specific first, then the shared place, time, fee and sex rows,
            // and stop at the first unmet rule with a toast. A row counts as filled only through
            // isSelected, which the pickers and onActivityResult set. The other category instead
            // requires else_et to be non-empty.
            R.id.right_tv -> {
                when (type) {
                    "其他" -> {
                        val etContent = else_et.text
                        if (etContent.isEmpty()) {
                            showWarmToast("请输入约会方式")
                            return
                        }
                    }
                    "吃饭" -> {
                        if (!eat_tv.isSelected) {
                            showWarmToast("请选择吃什么")
                            return
                        }
                    }
                    "娱乐" -> {
                        if (!entertainment_tv.isSelected) {
                            showWarmToast("请选择娱乐方式")
                            return
                        }
                    }
                    "婚恋" -> {
                        if (!marriage_tv.isSelected) {
                            showWarmToast("请选择婚恋主题")
                            return
                        }
                        if (!now_addr_tv.isSelected) {
                            showWarmToast("请选择现居地")
                            return
                        }
                        if (!tall_tv.isSelected) {
                            showWarmToast("请选择身高")
                            return
                        }
                        if (!weight_tv.isSelected) {
                            showWarmToast("请选择体重")
                            return
                        }
                        if (!career_tv.isSelected) {
                            showWarmToast("请选择职业")
                            return
                        }
                        if (!salary_tv.isSelected) {
                            showWarmToast("请选择收入")
                            return
                        }
                        if (!education_tv.isSelected) {
                            showWarmToast("请选择学历")
                            return
                        }
                        // Only the marriage branch demands at least one photo. Every other
                        // category may publish with an empty selectList.
                        if (selectList.isEmpty()) {
                            showWarmToast("请上传照片")
                            return
                        }
                    }
                    "旅游" -> {
                        // Travel checks the shared place row here with a departure-specific
                        // message, so the later common place check is already satisfied.
                        if (!place_tv.isSelected) {
                            showWarmToast("请选择出发地点")
                            return
                        }
                        if (!tripdestination_tv.isSelected) {
                            showWarmToast("请选择目的地")
                            return
                        }
                        if (!triptime_tv.isSelected) {
                            showWarmToast("请选择旅行时长")
                            return
                        }
                        if (!outway_tv.isSelected) {
                            showWarmToast("请选择出行方式")
                            return
                        }
                    }
                    "电影" -> {
                        if (!movie_tv.isSelected) {
                            showWarmToast("请选择电影")
                            return
                        }
                    }
                    "电竞" -> {
                        if (!game_tv.isSelected) {
                            showWarmToast("请选择游戏")
                            return
                        }
                    }
                    "运动" -> {
                        if (!sport_tv.isSelected) {
                            showWarmToast("请选择运动类型")
                            return
                        }
                    }
                }
                if (!place_tv.isSelected){
                    showWarmToast("请选择地点")
                    return
                }
                if (!time_tv.isSelected){
                    showWarmToast("请选择时间")
                    return
                }
                if (!feestyle_tv.isSelected) {
                    showWarmToast("请选择花费方式")
                    return
                }
                // For marriage this always passes, because initView pre-marked sex_tv as selected.
                if (!sex_tv.isSelected){
                    showWarmToast("请选择性别")
                    return
                }
                val reminderDialog = DialogUtils.getInstance().reminderDialog(
                    this,
                    "确定发布约会？",
                    object : DialogUtils.ReminderListener {
                        // With no photos the upload step is skipped and uploadSuccess is called
                        // directly with an empty image string. Otherwise the raw selectList is
                        // handed to presenter.uploadFile.
                        override fun callback(isCancel: Boolean) {
                            if (selectList.isEmpty()) {
                                uploadSuccess("")
                            } else {
                                presenter.uploadFile(selectList)
                            }
                        }
                    })
                reminderDialog.show()
                // Each dialog in this class is passed to VdsAgent.showDialog right after being
                // shown.
                VdsAgent.showDialog(reminderDialog)
            }
            // Picker rows all follow the same pattern: a DialogUtils dialog whose callback writes
            // the choice into the row's TextView and sets isSelected. That flag is what the
            // publish validation reads.
            R.id.eat_lly -> {
                val singleWheel = DialogUtils.getInstance().singleWheel(
                    this,
                    Constants.WHAT_EAT_ARRAY,
                    "吃什么筛选",
                    object : DialogUtils.SingleWheelListener {
                        override fun callBack(choosedStr: String?) {
                            eat_tv.text = choosedStr
                            eat_tv.setSelected(true)
                        }
                    })
                singleWheel.show()
                VdsAgent.showDialog(singleWheel)
            }
            // The date-time dialog reuses the age listener interface; its pickerValue string is
            // shown as-is in time_tv.
            R.id.time_lly -> {
                val slcDateTime =
                    DialogUtils.getInstance().slcDateTime(this, object : DialogUtils.AgeSelectListener {
                        override fun ageCallback(pickerValue: String) {
                            time_tv.text = pickerValue
                            time_tv.setSelected(true)
                        }
                    })
                slcDateTime.show()
                VdsAgent.showDialog(slcDateTime)
            }
            // The three address parts are joined with no separator. Kotlin's nullable string plus
            // turns a null part into the text "null".
            R.id.place_lly -> {
                val slcAddress =
                    DialogUtils.getInstance().slcAddress(this, object : DialogUtils.SlcAddressLinstener {

                        override fun callBack(
                            province: String?,
                            city: String?,
                            region: String?
                        ) {
                            place_tv.text = province + city + region
                            place_tv.setSelected(true)
                        }
                    })
                slcAddress.show()
                VdsAgent.showDialog(slcAddress)
            }
            // The chosen spending style is sent by every category through feestyle_tv.
            R.id.feestyle_lly -> {
                val singleWheelListener = DialogUtils.getInstance().singleWheel(
                    this,
                    Constants.EXPENDITURE,
                    "选择花费方式",
                    object : DialogUtils.SingleWheelListener {

                        override fun callBack(choosedStr: String?) {
                            feestyle_tv.text = choosedStr
                            feestyle_tv.setSelected(true)
                        }
                    })
                singleWheelListener.show()
                VdsAgent.showDialog(singleWheelListener)
            }
            R.id.sex_lly -> {
                val singleWheelListener = DialogUtils.getInstance().singleWheel(
                    this,
                    Constants.SEX_ARRAY,
                    "选择性别",
                    object : DialogUtils.SingleWheelListener {
                        override fun callBack(choosedStr: String?) {
                            sex_tv.text = choosedStr
                            sex_tv.setSelected(true)
                        }
                    })
                singleWheelListener.show()
                VdsAgent.showDialog(singleWheelListener)
            }
            // No dialog for movies. The selection comes back from MovieActivity through
            // onActivityResult under requestMovie.
            R.id.movie_lly -> {
                val intent = Intent(this, MovieActivity::class.java)
                startActivityForResult(intent, requestMovie)
            }
            R.id.sport_lly -> {
                val singleWheelListener = DialogUtils.getInstance().singleWheel(
                    this,
                    Constants.SPORT_ARRAY,
                    "选择运动类型",
                    object : DialogUtils.SingleWheelListener {

                        override fun callBack(choosedStr: String?) {
                            sport_tv.text = choosedStr
                            sport_tv.setSelected(true)
                        }
                    })
                singleWheelListener.show()
                VdsAgent.showDialog(singleWheelListener)
            }
            R.id.game_ll -> {
                val singleWheelListener = DialogUtils.getInstance().singleWheel(
                    this,
                    Constants.POWERSTATION_ARRAY,
                    "选择游戏",
                    object : DialogUtils.SingleWheelListener {

                        override fun callBack(choosedStr: String?) {
                            game_tv.text = choosedStr
                            game_tv.setSelected(true)
                        }
                    })
                singleWheelListener.show()
                VdsAgent.showDialog(singleWheelListener)
            }
            R.id.entertainment_ll -> {
                val singleWheelListener = DialogUtils.getInstance().singleWheel(
                    this,
                    Constants.RECREATION_ARRAY,
                    "选择娱乐方式",
                    object : DialogUtils.SingleWheelListener {

                        override fun callBack(choosedStr: String?) {
                            entertainment_tv.text = choosedStr
                            entertainment_tv.setSelected(true)
                        }
                    })
                singleWheelListener.show()
                VdsAgent.showDialog(singleWheelListener)
            }
            // The destination dialog returns one combined string, which is stored whole in
            // tripdestination_tv.
            R.id.tripdestination_lly -> {
                val doubleWheelListener = DialogUtils.getInstance().dateDestinationWheel(this, object : DialogUtils.DoubleWheelListener {

                    override fun callBack(choosedStr: String?) {
                        tripdestination_tv.text = choosedStr
                        tripdestination_tv.setSelected(true)
                    }
                })
                doubleWheelListener.show()
                VdsAgent.showDialog(doubleWheelListener)
            }
            R.id.triptime_lly -> {
                val singleWheelListener = DialogUtils.getInstance().singleWheel(
                    this,
                    Constants.TRIPTIME_ARRAY,
                    "选择旅游时长",
                    object : DialogUtils.SingleWheelListener {
                        override fun callBack(choosedStr: String?) {
                            triptime_tv.text = choosedStr
                            triptime_tv.setSelected(true)
                        }
                    })
                singleWheelListener.show()
                VdsAgent.showDialog(singleWheelListener)
            }
            R.id.outway_lly -> {
                val singleWheelListener = DialogUtils.getInstance().singleWheel(
                    this,
                    Constants.WAY_ARRAY,
                    "选择出行方式",
                    object : DialogUtils.SingleWheelListener {
                        override fun callBack(choosedStr: String?) {
                            outway_tv.text = choosedStr
                            outway_tv.setSelected(true)
                        }
                    })
                singleWheelListener.show()
                VdsAgent.showDialog(singleWheelListener)
            }
            // The first of the marriage rows, all of which publish requires except car and house.
            R.id.marriage_ll -> {
                val singleWheelListener = DialogUtils.getInstance().singleWheel(
                    this,
                    Constants.WEEDING_ARRAY,
                    "选择婚恋主题",
                    object : DialogUtils.SingleWheelListener {
                        override fun callBack(choosedStr: String?) {
                            marriage_tv.text = choosedStr
                            marriage_tv.setSelected(true)
                        }
                    })
                singleWheelListener.show()
                VdsAgent.showDialog(singleWheelListener)
            }
            // Same address dialog and concatenation as the place row, but it fills the marriage
            // current-address field.
            R.id.now_addr_ll -> {
                val slcAddress =
                    DialogUtils.getInstance().slcAddress(this, object : DialogUtils.SlcAddressLinstener {
                        override fun callBack(
                            province: String?,
                            city: String?,
                            region: String?
                        ) {
                            now_addr_tv.text = province + city + region
                            now_addr_tv.setSelected(true)
                        }
                    })
                slcAddress.show()
                VdsAgent.showDialog(slcAddress)
            }
            R.id.tall_ll -> {
                val singleWheelListener = DialogUtils.getInstance().singleWheel(
                    this,
                    Constants.TALL_ARRAY,
                    "选择身高",
                    object : DialogUtils.SingleWheelListener {
                        override fun callBack(choosedStr: String?) {
                            tall_tv.text = choosedStr
                            tall_tv.setSelected(true)
                        }
                    })
                singleWheelListener.show()
                VdsAgent.showDialog(singleWheelListener)
            }
            R.id.weight_ll -> {
                val singleWheelListener = DialogUtils.getInstance().singleWheel(
                    this,
                    Constants.WEIGHT_ARRAY,
                    "选择体重",
                    object : DialogUtils.SingleWheelListener {
                        override fun callBack(choosedStr: String?) {
                            weight_tv.text = choosedStr
                            weight_tv.setSelected(true)
                        }
                    })
                singleWheelListener.show()
                VdsAgent.showDialog(singleWheelListener)
            }
            // The career dialog returns one combined string through the double-wheel listener,
            // which is stored whole in career_tv.
            R.id.career_ll -> {
                val performWheelListener =
                    DialogUtils.getInstance().performWheel(this, object : DialogUtils.DoubleWheelListener {
                        override fun callBack(choosedStr: String?) {
                            career_tv.text = choosedStr
                            career_tv.setSelected(true)
                        }
                    })
                performWheelListener.show()
                VdsAgent.showDialog(performWheelListener)
            }
            R.id.salary_ll -> {
                val singleWheelListener = DialogUtils.getInstance().singleWheel(
                    this,
                    Constants.SALARY_ARRAY,
                    "收入选择",
                    object : DialogUtils.SingleWheelListener {
                        override fun callBack(choosedStr: String?) {
                            salary_tv.text = choosedStr
                            salary_tv.setSelected(true)
                        }

                    })
                singleWheelListener.show()
                VdsAgent.showDialog(singleWheelListener)
            }
            R.id.education_ll -> {
                val singleWheelListener = DialogUtils.getInstance().singleWheel(
                    this,
                    Constants.EDUCATION_ARRAY,
                    "学历选择",
                    object : DialogUtils.SingleWheelListener {
                        override fun callBack(choosedStr: String?) {
                            education_tv.text = choosedStr
                            education_tv.setSelected(true)
                        }

                    })
                singleWheelListener.show()
                VdsAgent.showDialog(singleWheelListener)
            }
            // Car is optional. Its text is sent only when isSelected has been set by this
            // callback, and null is sent otherwise.
            R.id.car_ll -> {
                val singleWheelListener = DialogUtils.getInstance().singleWheel(
                    this,
                    Constants.CAR_ARRAY,
                    "车辆选择",
                    object : DialogUtils.SingleWheelListener {
                        override fun callBack(choosedStr: String?) {
                            car_tv.text = choosedStr
                            car_tv.setSelected(true)
                        }
                    })
                singleWheelListener.show()
                VdsAgent.showDialog(singleWheelListener)
            }
            // House is optional in the same way as car: its value is sent only once this picker
            // has set isSelected.
            R.id.house_ll -> {
                val singleWheelListener = DialogUtils.getInstance().singleWheel(
                    this,
                    Constants.CAR_ARRAY,
                    "房产选择",
                    object : DialogUtils.SingleWheelListener {
                        override fun callBack(choosedStr: String?) {
                            house_tv.text = choosedStr
                            house_tv.setSelected(true)
                        }

                    })
                singleWheelListener.show()
                VdsAgent.showDialog(singleWheelListener)
            }
            else -> {
            }
        }
    }

    // Only RESULT_OK results are handled, so a cancelled picker or a cancelled MovieActivity
    // leaves the form untouched.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // The picker result replaces the whole selection rather than adding to it, and
                    // mySelectList is rebuilt to match. Picking 2 photos gives two photo cells
                    // plus the add tile; picking 3 gives three cells and no tile.
                    selectList = PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>
                    mySelectList.clear()
                    for (i in selectList.indices) {
                        val myLocalMedia = MyLocalMedia()
                        myLocalMedia.isAddImg =false
                        myLocalMedia.localMedia =selectList[i]
                        mySelectList.add(myLocalMedia)
                    }
                    if (selectList.size < maxCount) {
                        mySelectList.add(upImgBean!!)
                    }
                    // The rebuilt list is the adapter's own backing list, so setNewData refreshes
                    // the grid with the new cells.
                    adapter!!.setNewData(mySelectList)
                }
                requestMovie ->{
                    // Reads the name MovieActivity returns under movie_name and marks the row as
                    // filled for the movie validation.
                    movie_tv.text = data?.getStringExtra("movie_name")
                    movie_tv.isSelected =true
                }
            }
        }
    }
}

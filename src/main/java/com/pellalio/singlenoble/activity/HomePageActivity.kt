/*
 * Shows a user's profile page: header details, a photo grid, a two-page pager for info and
 * dynamics, and actions to follow, rate, chat, report, block and pay for the album or single
 * photos. HomePagePresenter does the requests, and results come back through the HomePageView
 * overrides here. A purchase runs in steps: a dialog picks a channel, `type`, `pos` and `buyType`
 * are set, and the presenter is called. The reply arrives in buyPhotoByWallet, or in buyPhoto,
 * which fetches pay parameters and starts WeChat or Alipay before onWechatPaySuccess or
 * onAlipayPaySuccess runs. Those handlers read `type`, `pos` and `data`, so none of these may
 * change while a payment is pending.
 */
package com.pellalio.singlenoble.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.View
import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.adapter.MyPhotoAdapter
import com.pellalio.singlenoble.adapter.PhotoAdapter
import com.pellalio.singlenoble.adapter.SlideFragmentPagerAdapter
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.base.Constants
import com.pellalio.singlenoble.helper.NimHelper
import com.pellalio.singlenoble.http.DataCallback
import com.pellalio.singlenoble.http.RetrofitHelper
import com.pellalio.singlenoble.http.RxJavaHelper
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.CommentBean
import com.pellalio.singlenoble.modol.PayBean
import com.pellalio.singlenoble.modol.PhotoBean
import com.pellalio.singlenoble.modol.RechargeVipBean
import com.pellalio.singlenoble.modol.UserBean
import com.pellalio.singlenoble.presenter.HomePagePresenter
import com.pellalio.singlenoble.utils.DateUtils
import com.pellalio.singlenoble.utils.DialogUtils
import com.pellalio.singlenoble.utils.DistanceAMapUtil
import com.pellalio.singlenoble.utils.GlideUtil
import com.pellalio.singlenoble.view.HomePageView
import kotlinx.android.synthetic.main.activity_homepage.*
import java.io.Serializable

class HomePageActivity : BaseActivity<HomePagePresenter>(), HomePageView, ViewPager.OnPageChangeListener {

    /**
     * Changes only the local copy. The next more-dialog is built from user.is_fans, so it no
     * longer offers fan-related actions for this user.
     */
    override fun removeFans() {
        user.is_fans = 0
    }

    /**
     * Requests a payment order for payBean.id over the channel in buyType, which the channel
     * dialog set earlier. On "wx" the signed fields go to payWechat. On "zfb" the order string in
     * response.data goes to payAlipay. Any other channel value does nothing.
     */
    override fun buyPhoto(payBean: RechargeVipBean) {
        RxJavaHelper.getInstance().toSubscribe(RetrofitHelper.getInstance().apiHelper.pay(payBean.id, buyType), object : DataCallback<PayBean>() {
            override fun onSuccess(response: PayBean) {
                when (buyType) {
                    "wx" -> payWechat(response.appid, response.partnerid, response.prepayid, response.noncestr, response.timestamp, response.package_, response.sign)
                    "zfb" -> payAlipay(response.data)
                }
            }
        })
    }

    /**
     * With type 0 an album unlock was paid, so the lock overlay is hidden. Otherwise data[pos] is
     * marked bought and the grid is refreshed before the photo opens. A burn photo opens
     * DestroyImgActivity with request code 10, and result code 9 is handled in onActivityResult.
     * Other photos open in ImgActivity.
     */
    override fun onWechatPaySuccess() {
        showSuccessToast("支付成功")
        if (type == 0) {
            lock_cl.visibility = View.GONE
            unlock_fee.text = ""
        } else {
            data[pos].setIs_buy(1)
            photoAdapter?.replaceData(data)
            photoAdapter?.notifyDataSetChanged()
            if (data[pos].burn == 1) {
                this.startActivityForResult(Intent(this, DestroyImgActivity::class.java)
                        .putExtra("IMAGE_URL", data[pos].image)
                        .putExtra("IMAGE_ID", data[pos].id), 10)
            } else {
                startActivity(Intent(this, ImgActivity::class.java).putExtra("IMAGE_URL", data[pos].image))
            }
        }
    }

    /**
     * Runs the same steps as onWechatPaySuccess and buyPhotoByWallet. Mirror any change in all
     * three.
     */
    override fun onAlipayPaySuccess() {
        showSuccessToast("支付成功")
        if (type == 0) {
            lock_cl.visibility = View.GONE
            unlock_fee.text = ""
        } else {
            data[pos].setIs_buy(1)
            photoAdapter?.replaceData(data)
            photoAdapter?.notifyDataSetChanged()
            if (data[pos].burn == 1) {
                this.startActivityForResult(Intent(this, DestroyImgActivity::class.java)
                        .putExtra("IMAGE_URL", data[pos].image)
                        .putExtra("IMAGE_ID", data[pos].id), 10)
            } else {
                startActivity(Intent(this, ImgActivity::class.java).putExtra("IMAGE_URL", data[pos].image))
            }
        }
    }

    /**
     * Completes a wallet purchase without any third-party payment step, using the same type/pos
     * handling as the other two success handlers.
     */
    override fun buyPhotoByWallet() {
        showSuccessToast("支付成功")
        if (type == 0) {
            lock_cl.visibility = View.GONE
            unlock_fee.text = ""
        } else {
            data[pos].setIs_buy(1)
            photoAdapter?.replaceData(data)
            photoAdapter?.notifyDataSetChanged()
            if (data[pos].burn == 1) {
                this.startActivityForResult(Intent(this, DestroyImgActivity::class.java)
                        .putExtra("IMAGE_URL", data[pos].image)
                        .putExtra("IMAGE_ID", data[pos].id), 10)
            } else {
                startActivity(Intent(this, ImgActivity::class.java).putExtra("IMAGE_URL", data[pos].image))
            }
        }
    }

    /**
     * Says whose page this is. It is overwritten from the WHICH_ONE extra in onCreate and decides
     * which photo adapter and which buttons are used.
     */
    private var whichOne = HOME_OTHERS
    /**
     * Current pager page: 0 is the info tab and 1 is the dynamics tab. slcTab styles the tab
     * labels from it.
     */
    private var index = 0
    private var myPhotoAdapter: MyPhotoAdapter? = null
    private var photoAdapter: PhotoAdapter? = null
    /**
     * Index in `data` of the photo being opened or bought. The purchase success handlers and
     * onActivityResult read it back.
     */
    var pos = 0
    /**
     * Purchase kind sent to the presenter: 0 unlocks the whole album, 1 buys a single photo. The
     * photo dialogs set it to 1.
     */
    var type = 0
    lateinit var user: UserBean
    /**
     * Follow state captured when the profile was shown. onBackPressed compares it with the current
     * state.
     */
    var oldAttention = -1
    var userId: String = ""
    /**
     * Photos of the viewed user backing PhotoAdapter. It is refilled in showUserInfo.
     */
    val data = ArrayList<PhotoBean>()
    /**
     * Pay channel for buyPhoto, for example "wx" or "zfb". It is set only for non-wallet choices.
     */
    var buyType = ""

    /**
     * Intent extra keys and the possible values of whichOne. USER_INFOMATION and USER_DYNAMIC
     * equal the two page indexes slcTab handles.
     */
    companion object {
        const val USER = "user"
        const val USER_ID = "user_id"
        const val WHICH_ONE = "which_one"
        const val HOME_MYSELF = "myself"
        const val HOME_OTHERS = "others_people"
        const val HOME_ATTENTION = "attention"
        const val HOME_FANS = "fans"
        const val USER_INFOMATION = 0
        const val USER_DYNAMIC = 1
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Keeps index in step with swipes so the tab labels follow the visible page.
     */
    override fun onPageSelected(position: Int) {
        this.index = position
        slcTab()
    }

    override fun initPresenter(): HomePagePresenter {
        return HomePagePresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_homepage)
        whichOne = intent.getStringExtra(WHICH_ONE)
        userId = intent.getStringExtra(USER_ID)
        // Viewing oneself uses the cached account with no request. For anyone else, user stays
        // uninitialized until showUserInfo runs, so back and the follow, rating and more taps check
        // that it is set.
        if (userId == UserConfig.getUserBean().user.id) {
            user = UserConfig.getUserBean().user
            showInfo(UserConfig.getUserBean().user)
        } else {
            presenter.getUserInfo(userId)
        }
        // Runs after the branch above. Viewing oneself, showInfo has already run, and initView
        // only adds buttons.
        initView()
        slcTab()

        // edt_iv and upstate_lly get their listeners in initView, and only on one's own page.
        back_iv.setOnClickListener(this)
        data_tv.setOnClickListener(this)
        state_tv.setOnClickListener(this)
        follow_iv.setOnClickListener(this)
        appraise_view.setOnClickListener(this)
        masker_lock.setOnClickListener(this)
        home_more_iv.setOnClickListener(this)
        chat_tv.setOnClickListener(this)

    }

    /**
     * user is assigned before showInfo because showInfo reads user.album, user.gender and
     * user.is_attention. data is cleared before refilling, so repeated loads do not duplicate
     * photos.
     */
    override fun showUserInfo(userBean: UserBean) {
        user = userBean
        showInfo(userBean)
        data.clear()
        for (index in 0 until userBean.photo.size) {
            data.add(userBean.photo[index])
        }
    }

    /**
     * The album lock shows only when the viewer is not the owner, is not VIP, and the album price
     * parses above zero. An album of "9.9" shows "解锁相册(¥9.9)". An album of "0" hides the lock. A
     * non-numeric price makes toFloat throw.
     */
    private fun showInfo(userBean: UserBean) {
        initPhoto()
        oldAttention = userBean.is_attention
        if (UserConfig.getUserBean().user.id == userId) {
            lock_cl.visibility = View.GONE
            unlock_fee.text = ""
        } else {
            if (UserConfig.getUserBean().user.vip == 1) {
                lock_cl.visibility = View.GONE
                unlock_fee.text = ""
            } else {
                if (userBean.album.toFloat() > 0f) {
                    lock_cl.visibility = View.VISIBLE
                    unlock_fee.text = "解锁相册(¥${user.album})"
                } else {
                    lock_cl.visibility = View.GONE
                    unlock_fee.text = ""
                }
            }
        }
        // The VIP badge reflects the viewed user's vip flag, and its selected state follows gender
        // 1.
        if (userBean.vip == 1) {
            avatar_vip.visibility = View.VISIBLE
        } else {
            avatar_vip.visibility = View.GONE
        }
        avatar_vip.isSelected = user.gender == 1
        GlideUtil.showImage(this, userBean.avatar, avatar)
        nickname_tv.text = userBean.nickname
        city_tv.text = userBean.city
        age_tv.isSelected = userBean.gender == 1
        age_tv.text = userBean.age
        career_tv.text = userBean.career
        // For other users this builds distance·status. Status is "当前在线" when online, otherwise the
        // formatted last IM time plus "在线".
        if (userBean.id == UserConfig.getUserBean().user.id) {
            nearby_tv.text = ""
        } else {
            nearby_tv.text = "${DistanceAMapUtil.getInstance().getDistance(userBean.lat, userBean.lng)}·${if (userBean.isOnline) "当前在线" else DateUtils.getInstance().autoFormatDay(userBean.im_updated_at) + "在线"}"
        }
        content_tv.text = "简介：" + userBean.sign
        attention_num_tv.text = "${userBean.attention}"
        fans_num_tv.text = "${userBean.fans}"
        // Each call creates a new fragment adapter for this user and registers the listener again.
        // onPageSelected is idempotent, so repeated registrations are harmless.
        viewpager.adapter = SlideFragmentPagerAdapter(supportFragmentManager, userBean)
        viewpager.addOnPageChangeListener(this)
        // Values of is_attention other than 0 or 1 leave follow_iv as initView set it.
        if (user.is_attention == 1) {
            follow_iv.visibility = View.GONE
        } else if (user.is_attention == 0) {
            follow_iv.visibility = View.VISIBLE
        }
    }

    /**
     * Adds one to the count of each tag the user selected in the rating dialog. It marks the user
     * as rated so a second rating is refused. The cast relies on showInfo having set a
     * SlideFragmentPagerAdapter.
     */
    override fun addCommentSuc() {
        user.comment.forEach {
            if (it.isSelect) it.value = (it.value + 1)
        }
        user.is_comment = 1
        (viewpager.adapter as SlideFragmentPagerAdapter).userInfomationFragment.commentAdapter.notifyDataSetChanged()
    }

    /**
     * Actions that act on the account send a guest to LoginActivity and stop there.
     */
    override fun singleClick(v: View?) {
        when (v?.id) {
            R.id.back_iv -> onBackPressed()
            R.id.edt_iv -> startActivity(Intent(this, InformationActivity::class.java))
            R.id.masker_lock -> {
                if (!UserConfig.isLogined()) {
                    startActivity(Intent(this, LoginActivity::class.java))
                    return
                }
                // Unlock the whole album: pick a pay channel, then buy with the current type
                DialogUtils.getInstance().payAlbumDialog(this, "解锁相册", "解锁相册(¥${user.album})", object : DialogUtils.DestoryListener {

                    override fun callback(open: Boolean) {
                        if (open) {
                            DialogUtils.getInstance().slcChannalPayDialog(this@HomePageActivity, true, object : DialogUtils.PayChannelListener {
                                override fun callBack(channal: String, open: Boolean) {
                                    if (open) {
                                        if (channal == "wallet") {
                                            // Wallet payment passes the viewed user's id with the
                                            // current type. Other channels store the channel first
                                            // so buyPhoto knows which SDK to start.
                                            presenter.buyPhotoByWallet(type, userId)
                                        } else {
                                            buyType = channal
                                            presenter.buyPhoto(type, userId)
                                        }
                                    }
                                }

                            }).show()
                        }
                    }
                }).show()
            }
            R.id.chat_tv -> {
                if (!UserConfig.isLogined()) {
                    startActivity(Intent(this, LoginActivity::class.java))
                    return
                }
                NimHelper.startP2PSession(this, userId)
            }
            R.id.home_more_iv -> {
                if (!UserConfig.isLogined()) {
                    startActivity(Intent(this, LoginActivity::class.java))
                    return
                }
                // Ignores the tap until showUserInfo has loaded the user.
                if (!::user.isInitialized) return
                presenter.showDialog(whichOne)
            }
            R.id.appraise_view -> {
                if (!UserConfig.isLogined()) {
                    startActivity(Intent(this, LoginActivity::class.java))
                    return
                }
                if (!::user.isInitialized) return
                if (user.is_comment == 0) {
                    DialogUtils.getInstance().appraiseDialog(this, user.comment as ArrayList<CommentBean>, object : DialogUtils.CallBack {
                        override fun callBack() {
                            // Sends the ids of the selected tags joined by "||". Selected ids 3
                            // and 7 give "3||7".
                            presenter.addComment(user.id, user.comment.filter { it.isSelect }.map { it.id }.joinToString("||"))
                        }
                    }).show()
                } else {
                    showWarmToast("您已经评价过了")
                }
            }
            // Setting currentItem triggers onPageSelected, which restyles the tabs.
            R.id.data_tv -> {
                index = 0
                viewpager.currentItem = index
            }
            R.id.state_tv -> {
                index = 1
                viewpager.currentItem = index
            }
            R.id.follow_iv -> {
                if (!UserConfig.isLogined()) {
                    startActivity(Intent(this, LoginActivity::class.java))
                    return
                }
                if (!::user.isInitialized) return
                // Passes 1 when already following, which asks to unfollow, and 0 to follow.
                // attentionSuc applies the same 0/1 meaning.
                presenter.attention(userId, if (user.is_attention == 1) 1 else 0)
            }
            R.id.upstate_lly -> startActivity(Intent(this, PublishDynamicActivity::class.java))
        }
    }

    /**
     * One's own page gets edit and publish entries. Any other page gets the more button, triple_cl
     * and the follow button.
     */
    private fun initView() {
        if (whichOne == HOME_MYSELF) {
            edt_iv.visibility = View.VISIBLE
            edt_iv.setOnClickListener(this)
            upstate_lly.visibility = View.VISIBLE
            upstate_lly.setOnClickListener(this)
        } else {
            home_more_iv.visibility = View.VISIBLE
            triple_cl.visibility = View.VISIBLE
            follow_iv.visibility = View.VISIBLE
        }
    }

    /**
     * The active tab is selected and drawn at text_17, and the other at text_15, both in pixels.
     * An index other than 0 or 1 leaves both unchanged.
     */
    private fun slcTab() {
        when (index) {
            0 -> {
                state_tv.isSelected = false
                data_tv.isSelected = true
                data_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_17).toFloat())
                state_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_15).toFloat())
            }
            1 -> {
                data_tv.isSelected = false
                state_tv.isSelected = true
                state_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_17).toFloat())
                data_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_15).toFloat())
            }
        }
    }

    /**
     * Only HOME_OTHERS shows the viewed user's photos. myself, attention and fans all show the
     * logged-in account's own photos.
     */
    private fun initPhoto() {
        if (whichOne == HOME_OTHERS) {
            initOtherPhoto()
        } else {
            initMyphoto()
        }
    }

    /**
     * On another user's page the lock is only hidden here, never shown, so becoming VIP elsewhere
     * takes effect on return. Otherwise the own-photo grid is rebuilt so edits made in
     * PhotoSettingActivity appear.
     */
    override fun onResume() {
        super.onResume()
        if (whichOne == HOME_OTHERS) {
            if (UserConfig.getUserBean().user.vip == 1) {
                lock_cl.visibility = View.GONE
                unlock_fee.text = ""
            }
        } else {
            initMyphoto()
        }
    }

    /**
     * Builds a new adapter from the cached account's photos on each call. A tap passes the grid
     * position to PhotoSettingActivity.
     */
    private fun initMyphoto() {
        val photo = UserConfig.getUserBean().user.photo
        myPhotoAdapter = MyPhotoAdapter(photo)
        myPhotoAdapter?.bindToRecyclerView(image_rv)
        myPhotoAdapter?.setOnItemClickListener { _, _, position -> startActivity(Intent(this, PhotoSettingActivity::class.java).putExtra(Constants.PHOTO_POSITION, position)) }
    }

    /**
     * Tap handling depends on the photo's type. Type 0 is a burn photo: it opens once bought or if
     * free, otherwise it asks for payment. Type 1 always asks for payment. Type 2, a burned photo,
     * does nothing. Any other type opens directly in ImgActivity.
     */
    private fun initOtherPhoto() {
        photoAdapter = PhotoAdapter(data)
        photoAdapter?.bindToRecyclerView(image_rv)
        photoAdapter?.setOnItemClickListener { _, _, position ->
            if (!UserConfig.isLogined()) {
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnItemClickListener
            }
            when (data[position].type) {
                0 -> {
                    // pos is set before opening so onActivityResult can mark this photo burned.
                    pos = position
                    if (data[pos].is_buy) {
                        this.startActivityForResult(Intent(this, DestroyImgActivity::class.java)
                                .putExtra("IMAGE_URL", data[pos].image)
                                .putExtra("IMAGE_ID", data[pos].id), 10)
                    } else {
                        // An amount of 0 or less opens the burn photo without payment.
                        if (data[position].amount.toFloat() > 0f) {
                            DialogUtils.getInstance().destoryPhotoDialog(this, "红包照片", "付费查看(¥${data[position].amount})", "（付过费用后，即可一直查看照片）", object : DialogUtils.DestoryListener {

                                override fun callback(open: Boolean) {
                                    if (open) {
                                        DialogUtils.getInstance().slcChannalPayDialog(this@HomePageActivity, true, object : DialogUtils.PayChannelListener {
                                            override fun callBack(channal: String, open: Boolean) {
                                                if (open) {
                                                    // type and pos are set just before the request so
                                                    // the success handler marks and opens this photo,
                                                    // not an earlier one.
                                                    type = 1
                                                    pos = position
                                                    if (channal == "wallet") {
                                                        presenter.buyPhotoByWallet(type, data[position].id)
                                                    } else {
                                                        buyType = channal
                                                        presenter.buyPhoto(type, data[position].id)
                                                    }
                                                }
                                            }

                                        }).show()
                                    }
                                }
                            }).show()
                        } else {
                            // Uses pos, assigned above to this position, so it opens the tapped
                            // photo.
                            this.startActivityForResult(Intent(this, DestroyImgActivity::class.java)
                                    .putExtra("IMAGE_URL", data[pos].image)
                                    .putExtra("IMAGE_ID", data[pos].id), 10)
                        }
                    }
                }
                1 -> {
                    // pos is recorded when the tap happens. If the dialog is dismissed, pos still
                    // points here, but nothing reads it until a purchase.
                    pos = position
                    DialogUtils.getInstance().destoryPhotoDialog(this, "红包照片", "付费查看(¥${data[position].amount})", "（付过费用后，即可一直查看照片）", object : DialogUtils.DestoryListener {

                        override fun callback(open: Boolean) {
                            if (open) {
                                DialogUtils.getInstance().slcChannalPayDialog(this@HomePageActivity, true, object : DialogUtils.PayChannelListener {
                                    override fun callBack(channal: String, open: Boolean) {
                                        if (open) {
                                            // The qualified name is needed because `type` here
                                            // would otherwise not clearly mean the activity field.
                                            this@HomePageActivity.type = 1
                                            if (channal == "wallet") {
                                                presenter.buyPhotoByWallet(type, data[position].id)
                                            } else {
                                                buyType = channal
                                                presenter.buyPhoto(type, data[position].id)
                                            }
                                        }
                                    }

                                }).show()
                            }
                        }
                    }).show()
                }
                // Burned photos can no longer be opened
                2 -> {
                }
                else -> {
                    // The photo opens directly, with no payment and no burn.
                    pos = position
                    startActivity(Intent(this, ImgActivity::class.java).putExtra("IMAGE_URL", data[position].image))
                }
            }

        }
    }

    /**
     * Option 1 reports the user with report_type 2. Option 0 has no action.
     */
    override fun showCancelAttenDaialog() {
        DialogUtils.getInstance().moreDialog(this, "取消关注", "拉黑", user.is_fans, object : DialogUtils.MoreLinstener {
            override fun callBack(which: Int) {
                when (which) {
                    0 -> {
                    }
                    1 -> startActivity(Intent(viewContext, ReportActivity::class.java).putExtra("report_id", userId).putExtra("report_type", 2))
                }
            }
        }).show()
    }

    /**
     * The labels show the current follow and block states. Option 0 toggles follow, 1 reports, 2
     * toggles block by passing the current is_black, and 3 removes the user as a fan.
     */
    override fun showPayattenDaialog() {
        DialogUtils.getInstance().moreDialog(this, if (user.is_attention == 1) "取消关注" else "关注", if (user.is_black == 1) "取消拉黑" else "拉黑", user.is_fans, object : DialogUtils.MoreLinstener {
            override fun callBack(which: Int) {
                when (which) {
                    0 -> {
                        presenter.attention(userId, if (user.is_attention == 1) 1 else 0)
                    }
                    1 -> {
                        startActivity(Intent(viewContext, ReportActivity::class.java).putExtra("report_id", userId).putExtra("report_type", 2))
                    }
                    2 -> {
                        presenter.black(userId, user.is_black)
                    }
                    3 -> presenter.removeFans(userId)
                }
            }
        }).show()
    }

    /**
     * Returns the updated user as RESULT_OK only when the follow state changed since loading. If
     * the user never loaded, no result is set.
     */
    override fun onBackPressed() {
        if (::user.isInitialized && oldAttention != user.is_attention) {
            this.setResult(Activity.RESULT_OK, Intent().putExtra(USER, user as Serializable))
        }
        super@HomePageActivity.onBackPressed()
    }


    /**
     * Type 0 means the follow succeeded and hides the follow button. Type 1 means the unfollow
     * succeeded and shows it again.
     */
    override fun attentionSuc(type: Int) {
        when (type) {
            0 -> {
                user.is_attention = 1
                follow_iv.visibility = View.GONE
                showSuccessToast("已关注")
            }
            1 -> {
                user.is_attention = 0
                follow_iv.visibility = View.VISIBLE
                showSuccessToast("已取消关注")
            }
        }
    }

    /**
     * The type is the is_black value sent with the request. 1 means the user was blocked and is
     * now unblocked, and 0 the reverse.
     */
    override fun blackSuc(type: Int) {
        when (type) {
            1 -> {
                user.is_black = 0
                showSuccessToast("已取消拉黑")
            }
            0 -> {
                user.is_black = 1
                showSuccessToast("已拉黑")
            }
        }
    }

    /**
     * Option 1 opens ReportActivity with no report extras. Option 0 has no action.
     */
    override fun showRemoveDaialog() {
        DialogUtils.getInstance().moreDialog(this, "移除粉丝", "拉黑", user.is_fans,
                object : DialogUtils.MoreLinstener {
                    override fun callBack(which: Int) {
                        when (which) {
                            0 -> {
                            }
                            1 -> startActivity(Intent(this@HomePageActivity, ReportActivity::class.java))
                        }
                    }

                }).show()
    }

    /**
     * Any result code 9 marks data[pos] as burned and sets its type to 2, whatever the request
     * code. Later taps on that photo then do nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 9) {
            this@HomePageActivity.data[pos].is_burn = 1
            this@HomePageActivity.data[pos].type = 2
            photoAdapter?.replaceData(this@HomePageActivity.data)
            photoAdapter?.notifyDataSetChanged()
        }
    }
}

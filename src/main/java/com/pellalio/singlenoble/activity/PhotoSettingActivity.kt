/*
 * Shows the user's photos as pages in a ViewPager and lets the user change the photo on the
 * current page: toggle its burn flag, set or reset its paid-view amount, or delete it. onCreate
 * copies the photo list from UserConfig into myselectList and builds one ImageView per photo in
 * views, which MyAdapter serves to the pager. The pager's scroll listener keeps pos on the current
 * page and refreshes the fair and money controls. Clicks send the id of the photo at pos to the
 * presenter. The presenter's results come back through burnPhoto and deletePhoto, which replace
 * the stored photo list, save it with updateUserInfo and redraw the controls.
 */
package com.pellalio.singlenoble.activity

import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.base.BaseActivity
import com.pellalio.singlenoble.base.Constants
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.PhotoBean
import com.pellalio.singlenoble.modol.PhotoListBean
import com.pellalio.singlenoble.presenter.PhotoSettingPresenter
import com.pellalio.singlenoble.utils.DialogUtils
import com.pellalio.singlenoble.utils.GlideUtil
import com.pellalio.singlenoble.view.PhotoSettingView
import com.growingio.android.sdk.autoburry.VdsAgent
import kotlinx.android.synthetic.main.activity_photo_setting.*

class PhotoSettingActivity : BaseActivity<PhotoSettingPresenter>(), PhotoSettingView {
    // Photos in page order; index i matches views[i] and pager position i. The two callbacks
    // replace it with whatever list the presenter returns.
    private var myselectList = arrayListOf<PhotoBean>()
    // Prebuilt ImageViews in the same order as myselectList; MyAdapter reads its count and pages
    // from here.
    var views: MutableList<View> = ArrayList()
    // Index of the photo every control acts on; it comes from the intent, follows scrolling and is
    // clamped after a delete.
    var pos = 0

    // Mirrors the returned list into the stored user and redraws fair and money for pos; views and
    // the adapter are left as they are.
    override fun burnPhoto(photoBean: PhotoListBean) {
        UserConfig.getUserBean().user.photo.clear()
        for (i in photoBean.data.indices) {
            UserConfig.getUserBean().user.photo.add(photoBean.data[i])
        }
        UserConfig.updateUserInfo(UserConfig.getUserBean())
        // The cast only succeeds when data is an ArrayList at runtime.
        myselectList = photoBean.data as ArrayList<PhotoBean>
        fair.isSelected = myselectList[pos].burn == 1
        // Only the exact strings "0.00" and "0" count as free; any other text, for example "5.00",
        // is shown after ¥ and marks money selected.
        if (myselectList[pos].amount == "0.00" || myselectList[pos].amount == "0") {
            money_tv.text = "查看付费"
            money.isSelected = false
        } else {
            money_tv.text = "查看付费  ¥" + myselectList[pos].amount
            money.isSelected = true
        }
    }

    // Rebuilds every page from the returned list, installs a new adapter and clamps pos so the
    // controls point at a photo that still exists.
    override fun deletePhoto(photoBean: PhotoListBean) {
        // Cleared before the rebuild so getCount matches the new list.
        views.clear()
        UserConfig.getUserBean().user.photo.clear()
        for (i in photoBean.data.indices) {
            UserConfig.getUserBean().user.photo.add(photoBean.data[i])
        }
        UserConfig.updateUserInfo(UserConfig.getUserBean())
        myselectList = photoBean.data as ArrayList<PhotoBean>
        val size = myselectList.size
        for (i in 0 until size) {
            val imageView = ImageView(this@PhotoSettingActivity)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            GlideUtil.showImage(this@PhotoSettingActivity, myselectList.get(i).image, imageView)
            views.add(imageView)
        }
        // Registers a further listener with the same body as the one added in onCreate.
        banner_image.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Position 2 of 5 photos gives "3/5"; an empty views list overrides this with
                // "0/0".
                title_tv.text = (position + 1).toString() + "/" + myselectList.size.toString()
                if (views.size == 0) title_tv.text = "0/0"
                fair.isSelected = myselectList[position].burn == 1
                if (myselectList[position].amount == "0.00" || myselectList[position].amount == "0") {
                    money_tv.text = "查看付费"
                    money.isSelected = false
                } else {
                    money_tv.text = "查看付费  ¥" + myselectList[position].amount
                    money.isSelected = true
                }
                // onPageScrolled reports the leftmost visible page, so pos changes as soon as a
                // drag moves to the previous page.
                pos = position
            }

            override fun onPageSelected(position: Int) {

            }

        })
        // A fresh adapter makes the pager read the new, shorter count.
        banner_image.setAdapter(MyAdapter())
        // Deleting the last of 3 photos at pos 2 leaves size 2, so pos becomes 1; deleting the
        // only photo leaves size 0, so pos is -1 and the activity finishes before any indexing.
        if (pos >= myselectList.size) pos = myselectList.size - 1
        if (pos < 0) return finish()
        banner_image.setCurrentItem(pos)
        title_tv.text = (pos + 1).toString() + "/" + myselectList.size.toString()
        fair.isSelected = myselectList[pos].burn == 1
        if (myselectList[pos].amount == "0.00" || myselectList[pos].amount == "0") {
            money_tv.text = "查看付费"
            money.isSelected = false
        } else {
            money_tv.text = "查看付费  ¥" + myselectList[pos].amount
            money.isSelected = true
        }
    }

    // Dispatches by view id; each photo action reads myselectList[pos] when the click or dialog
    // callback runs.
    override fun singleClick(v: View?) {
        when (v?.id) {
            R.id.back_iv -> finish()
            R.id.fair -> {
                // burn 1 sends 0, and any other value sends 1, so repeated clicks alternate the
                // flag.
                if (myselectList[pos].burn == 1) {
                    presenter.burnPhoto(myselectList[pos].id, 0)
                } else {
                    presenter.burnPhoto(myselectList[pos].id, 1)
                }
            }
            R.id.money -> {
                // With a free photo, the amount typed in the dialog is sent. With a priced photo,
                // "0" is sent directly and no dialog is shown.
                if (myselectList[pos].amount == "0.00" || myselectList[pos].amount == "0") {
                    val inputMoneyDialog = DialogUtils.getInstance().inputMoneyDialog(this@PhotoSettingActivity,
                            object : DialogUtils.InputListener {
                                override fun callback(money: String) {
                                    presenter.buyPhoto(myselectList[pos].id, money)
                                }
                            })
                    inputMoneyDialog.show()
                    VdsAgent.showDialog(inputMoneyDialog)
                } else {
                    presenter.buyPhoto(myselectList[pos].id, "0")
                }
            }

            R.id.right_tv -> {
                val reminderDialog = DialogUtils.getInstance().reminderDialog(this@PhotoSettingActivity,
                        "是否确定删除？", object : DialogUtils.ReminderListener {
                    override fun callback(isTrue: Boolean) {
                        // pos is read when the dialog callback fires, so the id is that of the
                        // photo on screen at that moment.
                        presenter.delePhoto(myselectList[pos].id)

                    }
                })
                reminderDialog.show()
                VdsAgent.showDialog(reminderDialog)

            }
        }
    }

    // Order matters: the list and views must be filled before the adapter is set, and pos must be
    // read before setCurrentItem and the controls use it.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_setting)
        for (i in 0 until UserConfig.getUserBean().user.photo.size) {
            myselectList.add(UserConfig.getUserBean().user.photo[i])
        }
        val size = myselectList.size
        for (i in 0 until size) {
            val imageView = ImageView(this@PhotoSettingActivity)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            GlideUtil.showImage(this@PhotoSettingActivity, myselectList.get(i).image, imageView)
            views.add(imageView)
        }
        banner_image.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                title_tv.text = (position + 1).toString() + "/" + myselectList.size.toString()
                if (views.size == 0) title_tv.text = "0/0"
                fair.isSelected = myselectList[position].burn == 1
                if (myselectList[position].amount == "0.00" || myselectList[position].amount == "0") {
                    money_tv.text = "查看付费"
                    money.isSelected = false
                } else {
                    money_tv.text = "查看付费  ¥" + myselectList[position].amount
                    money.isSelected = true
                }
                pos = position
            }

            override fun onPageSelected(position: Int) {

            }

        })
        // Defaults to 0; it is used unchecked, so it must be a valid index into myselectList.
        pos = intent.getIntExtra(Constants.PHOTO_POSITION, 0)
        back_iv.setOnClickListener(this)
        fair.setOnClickListener(this)
        money.setOnClickListener(this)
        right_tv.setOnClickListener(this)
        banner_image.setAdapter(MyAdapter())
        banner_image.setCurrentItem(pos)
        right_tv.visibility = View.VISIBLE
        right_tv.text = "删除"
        title_tv.text = (pos + 1).toString() + "/" + myselectList.size.toString()
        fair.isSelected = myselectList[pos].burn == 1
        if (myselectList[pos].amount == "0.00" || myselectList[pos].amount == "0") {
            money_tv.text = "查看付费"
            money.isSelected = false
        } else {
            money_tv.text = "查看付费  ¥" + myselectList[pos].amount
            money.isSelected = true
        }
    }

    // The presenter receives this activity as its PhotoSettingView, which is how burnPhoto and
    // deletePhoto get called.
    override fun initPresenter(): PhotoSettingPresenter {
        return PhotoSettingPresenter(this);
    }

    // Hands the pager the prebuilt views from the outer class instead of creating pages itself.
    inner class MyAdapter : PagerAdapter() {
        override fun getCount(): Int {
            return views.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The same ImageView instance is reused each time its position is instantiated.
            container.addView(views.get(position))
            return views.get(position)
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // After deletePhoto shrinks views, the pager may still destroy an old position past
            // the new end; the check skips it.
            if (position < views.size) {
                container.removeView(views.get(position))
            }
        }
    }
}

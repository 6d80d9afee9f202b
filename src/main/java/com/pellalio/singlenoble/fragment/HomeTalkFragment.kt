/*
 * Shows a four-page talk feed in a ViewPager, one TalkFragment per talkType 0 to 3, with a row of
 * tab labels kept in step with the pager through currentIndex and setTab. All four pages hold the
 * same FilterBean instance that is also handed to the filter dialog, and the dialog's callback
 * tells every page to refresh. A switch row checks login and the user's yomai flag, then either
 * asks for confirmation and calls presenter.closeYomai or opens the publish screen. The switch's
 * look is refreshed from UserConfig on resume and in closeYomaiSuccess.
 */
package com.pellalio.singlenoble.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.activity.LoginActivity
import com.pellalio.singlenoble.activity.PublishYomaiActivity
import com.pellalio.singlenoble.activity.TalkRankActivity
import com.pellalio.singlenoble.adapter.SimpleVpAdapter
import com.pellalio.singlenoble.base.BaseFragment
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.FilterBean
import com.pellalio.singlenoble.presenter.HomeTalkPresenter
import com.pellalio.singlenoble.utils.DialogUtils
import com.pellalio.singlenoble.view.HomeTalkView

class HomeTalkFragment :
    BaseFragment<HomeTalkPresenter>(),
    HomeTalkView,
    ViewPager.OnPageChangeListener {

    private lateinit var talkAllFragment: TalkFragment
    private lateinit var talkActiveFragment: TalkFragment
    private lateinit var talkPopularFragment: TalkFragment
    private lateinit var talkNearFragment: TalkFragment
    /**
     * Pager position of the selected tab, 0 to 3. It is written only by onPageSelected and the
     * four tab clicks.
     */
    private var currentIndex:Int=0
    /**
     * One object shared by reference with every page and the dialog, so a page reads the current
     * filter without any copying.
     */
    private val yomaiFilterBean = FilterBean()
    private lateinit var yomaiFilterDialog: Dialog

    override fun initPresenter(): HomeTalkPresenter = HomeTalkPresenter(this)

    override fun layoutId(): Int = R.layout.fragment_home_talk

    /**
     * The listeners and the dialog callback are set after initView has run, because the callback
     * uses the four page fields that initView assigns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setTab()
        requireView().findViewById<ImageView>(R.id.mine_iv).setOnClickListener(this)
        requireView().findViewById<ViewPager>(R.id.talk_vp).addOnPageChangeListener(this)
        requireView().findViewById<ImageView>(R.id.talk_rank_iv).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.talk_all_tv).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.talk_active_tv).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.talk_popular_tv).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.talk_near_tv).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.talk_rank_iv).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.filter_iv).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.talk_switch_ll).setOnClickListener(this)
        yomaiFilterDialog =
            DialogUtils.getInstance().yomaiFilterDialog(viewContext,
                yomaiFilterBean,
                object : DialogUtils.HomeFiltareListener {
                    override fun callback(bean: FilterBean?) {
                        // The filter icon is marked selected after any dialog callback, and this
                        // class never clears it.
                        requireView().findViewById<ImageView>(R.id.filter_iv).isSelected = true
                        talkAllFragment.filterRefresh()
                        talkActiveFragment.filterRefresh()
                        talkPopularFragment.filterRefresh()
                        talkNearFragment.filterRefresh()
                    }
                })
    }

    /**
     * The order pages are added sets their pager positions, and it matches talkType and the setTab
     * cases. For example, position 2 is the popular page with talkType 2.
     */
    private fun initView() {
        val fragments = arrayListOf<Fragment>()
        talkAllFragment = TalkFragment()
        talkActiveFragment = TalkFragment()
        talkPopularFragment = TalkFragment()
        talkNearFragment = TalkFragment()
        talkAllFragment.yomaiFilterBean = yomaiFilterBean
        talkActiveFragment.yomaiFilterBean = yomaiFilterBean
        talkPopularFragment.yomaiFilterBean = yomaiFilterBean
        talkNearFragment.yomaiFilterBean = yomaiFilterBean
        talkAllFragment.talkType = 0
        talkActiveFragment.talkType = 1
        talkPopularFragment.talkType = 2
        talkNearFragment.talkType = 3
        fragments.add(talkAllFragment)
        fragments.add(talkActiveFragment)
        fragments.add(talkPopularFragment)
        fragments.add(talkNearFragment)
        // childFragmentManager is used because the pages are nested inside this fragment.
        val adapter = SimpleVpAdapter(childFragmentManager, fragments)
        requireView().findViewById<ViewPager>(R.id.talk_vp).adapter = adapter
    }

    /**
     * A yomai value of 1 marks the switch row selected and shows the close label. Any other value,
     * including 0, clears the selection and shows the open label.
     */
    fun showYomaiStatus() {
        if (UserConfig.getUserBean().user.yomai == 1) {
            requireView().findViewById<LinearLayout>(R.id.talk_switch_ll).isSelected =
                true
            requireView().findViewById<TextView>(R.id.yomai_switch_tv)
                .setText(R.string.talk_close)
        } else {
            requireView().findViewById<LinearLayout>(R.id.talk_switch_ll).isSelected =
                false
            requireView().findViewById<TextView>(R.id.yomai_switch_tv)
                .setText(R.string.talk_open)
        }
    }

    override fun closeYomaiSuccess() {
        showYomaiStatus()
    }

    override fun onResume() {
        super.onResume()
        // The status is read only for a logged-in user, because it comes from
        // UserConfig.getUserBean(). When logged out, the switch keeps whatever look it had.
        if (UserConfig.isLogined()) {
            showYomaiStatus()
        }
    }

    /**
     * All four labels are cleared first, so exactly one stays selected. An index outside 0 to 3
     * leaves none selected.
     */
    private fun setTab() {
        requireView().findViewById<TextView>(R.id.talk_all_tv).isSelected = false
        requireView().findViewById<TextView>(R.id.talk_active_tv).isSelected =
            false
        requireView().findViewById<TextView>(R.id.talk_popular_tv).isSelected =
            false
        requireView().findViewById<TextView>(R.id.talk_near_tv).isSelected =
            false
        when (currentIndex) {
            0 -> {
                requireView().findViewById<TextView>(R.id.talk_all_tv).isSelected = true
            }
            1 -> {
                requireView().findViewById<TextView>(R.id.talk_active_tv).isSelected =
                    true
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.talk_popular_tv).isSelected =
                    true
            }
            3 -> {
                requireView().findViewById<TextView>(R.id.talk_near_tv).isSelected =
                    true
            }
        }
    }

    /**
     * Required by OnPageChangeListener; scroll state is not used.
     */
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * Swipes reach the tabs through here. A tab click that calls setCurrentItem on another page
     * also lands here, and running setTab twice gives the same result.
     */
    override fun onPageSelected(position: Int) {
        currentIndex = position
        setTab()
    }

    override fun singleClick(v: View?) {
        // A null view matches no branch, so the click is ignored.
        when (v?.id) {
            R.id.talk_all_tv -> {
                // For example, tapping this label sets index 0, moves the pager to page 0 and
                // highlights only talk_all_tv.
                currentIndex = 0
                requireView().findViewById<ViewPager>(R.id.talk_vp).setCurrentItem(currentIndex)
                setTab()
            }
            R.id.talk_active_tv -> {
                currentIndex = 1
                requireView().findViewById<ViewPager>(R.id.talk_vp).setCurrentItem(currentIndex)
                setTab()
            }
            R.id.talk_popular_tv -> {
                currentIndex = 2
                requireView().findViewById<ViewPager>(R.id.talk_vp).setCurrentItem(currentIndex)
                setTab()
            }
            R.id.talk_near_tv -> {
                currentIndex = 3
                requireView().findViewById<ViewPager>(R.id.talk_vp).setCurrentItem(currentIndex)
                setTab()
            }
            R.id.talk_rank_iv -> {
                startActivity(Intent(context, TalkRankActivity::class.java))
            }
            R.id.filter_iv -> {
                showDialog(yomaiFilterDialog)
            }
            R.id.talk_switch_ll -> {
                // A logged-out user is sent to login instead of the switch acting.
                if (!UserConfig.isLogined()) {
                    startActivity(Intent(context, LoginActivity::class.java))
                } else {
                    // When yomai is 1, the user must confirm in a dialog before
                    // presenter.closeYomai runs. The switch's look changes only when
                    // closeYomaiSuccess re-reads the user state.
                    if (UserConfig.getUserBean().user.yomai == 1) {
                        var dialog = DialogUtils.getInstance()
                            .reminderTitleDialog(
                                context,
                                "确定关麦吗？",
                                "关闭后将收不到约麦消息",
                                object : DialogUtils.CallBack {
                                    override fun callBack() {
                                        presenter.closeYomai()
                                    }
                                })
                        dialog.show()
                    } else {
                        // When yomai is not 1, the publish screen opens. onResume refreshes the
                        // switch on return.
                        startActivity(
                            Intent(
                                context,
                                PublishYomaiActivity::class.java
                            )
                        )
                    }
                }
            }
            R.id.mine_iv -> {
                // The profile icon is not handled here; the click is passed to
                // childClicLisnter.callBack with no arguments.
                childClicLisnter.callBack()
            }
        }
    }


}

/*
 * Shows two rank lists in a ViewPager and keeps two tab labels in step with it. currentIndex holds
 * the visible page. Swiping updates it through onPageSelected, and tapping a tab sets it and moves
 * the pager; both paths end in setTab, which marks the matching label as selected. initView runs
 * before the listeners are added, because it installs the adapter that the pager and its page
 * callbacks rely on.
 */
package com.pellalio.singlenoble.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View

import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.adapter.SimpleVpAdapter
import com.pellalio.singlenoble.base.BaseSimpleActivity
import com.pellalio.singlenoble.fragment.TalkRankFragment
import kotlinx.android.synthetic.main.activity_talk_rank.*

class TalkRankActivity : BaseSimpleActivity(), ViewPager.OnPageChangeListener {

    // Index of the visible page: 0 is the earn tab and 1 is the regal tab, matching the order in
    // which initView adds the fragments.
    private var currentIndex = 0

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        currentIndex = position
        setTab()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_talk_rank)
        initView()
        setTab()
        back_iv.setOnClickListener(this)
        talk_rank_vp.addOnPageChangeListener(this)
        talk_rank_earn_tv.setOnClickListener(this)
        talk_rank_regal_tv.setOnClickListener(this)
    }

    /**
     * 创建两个排行榜页面并绑定到 ViewPager
     */
    private fun initView() {
        val list = ArrayList<Fragment>()
        val fragment1 = TalkRankFragment()
        val fragment2 = TalkRankFragment()
        // talkRankType is set before the adapter receives the fragments, so the first page gets
        // type 0 and the second gets type 1.
        fragment1.talkRankType = 0
        fragment2.talkRankType = 1
        list.add(fragment1)
        list.add(fragment2)
        val simpleVpAdapter = SimpleVpAdapter(supportFragmentManager, list)
        talk_rank_vp.adapter = simpleVpAdapter
    }

    private fun setTab() {
        // Both labels are cleared first so only the one matching currentIndex stays selected; an
        // index other than 0 or 1 would leave neither selected.
        talk_rank_earn_tv.isSelected = false
        talk_rank_regal_tv.isSelected = false
        when (currentIndex) {
            0 -> talk_rank_earn_tv.isSelected = true
            1 -> talk_rank_regal_tv.isSelected = true
        }
    }

    override fun singleClick(v: View?) {
        when (v?.id) {
            R.id.talk_rank_earn_tv -> {
                currentIndex = 0
                talk_rank_vp.currentItem = currentIndex
                setTab()
            }
            R.id.talk_rank_regal_tv -> {
                currentIndex = 1
                talk_rank_vp.currentItem = currentIndex
                setTab()
            }
            R.id.back_iv -> {
                finish()
            }
        }
    }
}

/*
 * Builds a two-page ViewPager of AllDynamicFragment instances and keeps the two tab labels and
 * their indicator images in step with the visible page. currentIndex is the shared state: swipes
 * update it through onPageSelected, tab clicks set it and move the pager, and setTab redraws the
 * header from it. onViewCreated builds the pages before drawing the tabs, and both steps read the
 * fragment's view. The publish button sends users who are not logged in to LoginActivity instead.
 */
package com.pellalio.singlenoble.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.activity.LoginActivity
import com.pellalio.singlenoble.activity.PublishDynamicActivity
import com.pellalio.singlenoble.adapter.SimpleVpAdapter
import com.pellalio.singlenoble.base.BaseFragment
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.presenter.EmptyPresenter

class HomeDynamicFragment : BaseFragment<EmptyPresenter?>(),
        ViewPager.OnPageChangeListener {
    /**
     * The two pages in pager order: the status 0 page at position 0 and the status 1 page at
     * position 1.
     */
    private var listFragment: ArrayList<Fragment>? = null

    /**
     * Position of the selected page, 0 or 1; it starts at 0, so the first setTab highlights the
     * nations tab.
     */
    private var currentIndex = 0

    override fun initPresenter(): EmptyPresenter? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setTab()
        view.findViewById<ImageView>(R.id.mine_iv).setOnClickListener(this)
        view.findViewById<ViewPager>(R.id.state_vp).addOnPageChangeListener(this)
        view.findViewById<TextView>(R.id.nations).setOnClickListener(this)
        view.findViewById<TextView>(R.id.local).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.publish_dynamic_iv).setOnClickListener(this)
    }

    private fun initView() {
        listFragment = arrayListOf()
        val nationsFragment = AllDynamicFragment()
        val localFragment = AllDynamicFragment()
        // These status values match the page positions, so the nations tab (0) and the local tab
        // (1) line up with the pages.
        nationsFragment.status = 0
        localFragment.status = 1
        listFragment!!.add(nationsFragment)
        listFragment!!.add(localFragment)

        val adapter = SimpleVpAdapter(childFragmentManager, listFragment!!)

        // The child fragment manager is used because the pages are nested inside this fragment.
        view!!.findViewById<ViewPager>(R.id.state_vp).adapter = adapter

    }

    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    /**
     * Setting currentItem from a tab click also fires this callback when the page changes, so
     * setTab can run twice; that does no harm because it clears all state before applying it.
     */
    override fun onPageSelected(position: Int) {
        currentIndex = position
        setTab()
    }

    /**
     * Clears both labels and both indicators, then marks the pair for currentIndex; any value
     * other than 0 or 1 leaves everything unselected and hidden.
     */
    private fun setTab() {
        view!!.findViewById<TextView>(R.id.nations).isSelected = false
        view!!.findViewById<TextView>(R.id.local).isSelected = false
        view!!.findViewById<ImageView>(R.id.nearby_tab_iv).visibility = View.GONE
        view!!.findViewById<ImageView>(R.id.date_tab_iv).visibility = View.GONE
        when (currentIndex) {
            0 -> {
                view!!.findViewById<TextView>(R.id.nations).isSelected = true
                view!!.findViewById<ImageView>(R.id.nearby_tab_iv).visibility = View.VISIBLE
            }
            1 -> {
                view!!.findViewById<TextView>(R.id.local).isSelected = true
                view!!.findViewById<ImageView>(R.id.date_tab_iv).visibility = View.VISIBLE
            }
        }
    }



    /**
     * Receives clicks from the views registered with this listener in onViewCreated.
     */
    override fun singleClick(v: View?) {
        when (v?.id) {
            R.id.mine_iv -> {
                childClicLisnter!!.callBack()
            }
            R.id.nations -> {
                currentIndex = 0
                view!!.findViewById<ViewPager>(R.id.state_vp).currentItem = currentIndex
                setTab()
            }
            R.id.local -> {
                currentIndex = 1
                view!!.findViewById<ViewPager>(R.id.state_vp).currentItem = currentIndex
                setTab()
            }
            R.id.publish_dynamic_iv -> {
                // Users who are not logged in go to the login screen and never reach the publish
                // screen on this click.
                if(!UserConfig.isLogined()){
                    startActivity(Intent(context, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(context, PublishDynamicActivity::class.java))
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_home_dynamic
    }
}

/*
 * Hosts a NearbyFragment and an AppointmentFragment in a ViewPager and switches the header to
 * match the current page: the tab labels, the indicators, the search or initiate button, and the
 * filter icon's selected state. Each page is given a FilterBean object, and the same object is
 * passed to that page's filter dialog. When a dialog returns, its callback marks that page's
 * filter as active and calls filterRefresh on the page. currentIndex (NEARBY 0, DATE 1) decides
 * which dialog filter_iv opens and what setTab shows. initView runs first, so the lateinit page
 * fields are set before any dialog callback can use them.
 */
package com.pellalio.singlenoble.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.pellalio.singlenoble.R
import com.pellalio.singlenoble.activity.LoginActivity
import com.pellalio.singlenoble.activity.PublishAppointmentActivity
import com.pellalio.singlenoble.activity.SearchActivity
import com.pellalio.singlenoble.adapter.SimpleVpAdapter
import com.pellalio.singlenoble.base.BaseFragment
import com.pellalio.singlenoble.http.UserConfig
import com.pellalio.singlenoble.modol.FilterBean
import com.pellalio.singlenoble.presenter.HomePresenter
import com.pellalio.singlenoble.utils.DialogUtils
import com.pellalio.singlenoble.view.HomeView

class HomeFragment : BaseFragment<HomePresenter>(), HomeView,
        ViewPager.OnPageChangeListener {

    /*顶部 Tab*/
    private var currentIndex = 0
    /**
     * These flags are set to true by the dialog callbacks and never reset in this class; setTab
     * copies the current page's flag onto filter_iv's selected state.
     */
    private var filterNear = false
    private var filterDate = false

    /**
     * The same instance goes to nearbyFragment in initView and to nearDialog in onViewCreated, so
     * both refer to one object.
     */
    private val nearbyFilterBean = FilterBean()

    /**
     * Shared in the same way between dateFragment and dateDialog.
     */
    private val dateFilterBean = FilterBean()

    lateinit var nearbyFragment: NearbyFragment
    lateinit var dateFragment: AppointmentFragment
    /**
     * Both dialogs are built once in onViewCreated and reused on every filter_iv click.
     */
    private lateinit var nearDialog: Dialog
    private lateinit var dateDialog: Dialog

    override fun initPresenter(): HomePresenter {
        return HomePresenter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setTab()
        view.findViewById<TextView>(R.id.nearby).setOnClickListener(this)
        view.findViewById<TextView>(R.id.date).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.mine_iv).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.filter_iv).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.search_iv).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.initiate_iv).setOnClickListener(this)

        /*附近筛选器*/
        nearDialog = DialogUtils
                .getInstance()
                .nearFilterDialog(viewContext, nearbyFilterBean, object : DialogUtils.HomeFiltareListener {
                    // The bean argument is not used; nearbyFragment already holds the same
                    // nearbyFilterBean instance.
                    override fun callback(bean: FilterBean?) {
                        filterNear = true
                        // filter_iv is lit at once because this dialog is only opened while
                        // currentIndex is not DATE, so the nearby page is showing.
                        this@HomeFragment.view!!.findViewById<ImageView>(R.id.filter_iv).isSelected = filterNear
                        nearbyFragment.filterRefresh()
                    }
                })
        /*约会筛选器*/
        dateDialog = DialogUtils
                .getInstance()
                .homeDateFiltare(viewContext, dateFilterBean, object : DialogUtils.HomeFiltareListener {
                    override fun callback(bean: FilterBean?) {
                        filterDate = true
                        // Mirrors the nearby callback; the date dialog is only opened while
                        // currentIndex is DATE.
                        this@HomeFragment.view!!.findViewById<ImageView>(R.id.filter_iv).isSelected = filterDate
                        dateFragment.filterRefresh()
                    }
                })
    }

    private fun initView() {
        val list: ArrayList<Fragment> = ArrayList()
        nearbyFragment = NearbyFragment()
        dateFragment = AppointmentFragment()

        // Each page gets the bean that its filter dialog is also given.
        nearbyFragment.nearbyFilterBean = nearbyFilterBean
        dateFragment.dateFilterBean = dateFilterBean


        list.add(nearbyFragment)
        list.add(dateFragment)
        val adapter = SimpleVpAdapter(childFragmentManager, list)

        view!!.findViewById<ViewPager>(R.id.home_vp).adapter = adapter
        // Registered right after the adapter is set, so swipes keep currentIndex in sync from the
        // start.
        view!!.findViewById<ViewPager>(R.id.home_vp).addOnPageChangeListener(this)
    }


    override fun singleClick(v: View?) {
        when (v?.id) {
            R.id.filter_iv -> {
                // Any index other than DATE, including NEARBY, opens the nearby dialog.
                if (currentIndex == DATE)
                    showDialog(dateDialog)
                else
                    showDialog(nearDialog)
            }
            R.id.nearby -> {
                currentIndex = NEARBY
                // Moving the pager can also fire onPageSelected, which runs setTab again with the
                // same index.
                view!!.findViewById<ViewPager>(R.id.home_vp).currentItem = currentIndex
                setTab()
            }
            R.id.date -> {
                currentIndex = DATE
                view!!.findViewById<ViewPager>(R.id.home_vp).currentItem = currentIndex
                setTab()
            }
            R.id.mine_iv -> {
                childClicLisnter?.let { it.callBack() }
            }
            R.id.search_iv -> {
                startActivity(Intent(viewContext, SearchActivity::class.java))
            }
            R.id.initiate_iv -> {
                // Not logged in: open the login screen and stop, so the theme dialog is never
                // shown.
                if (!UserConfig.isLogined()) {
                    startActivity(Intent(context, LoginActivity::class.java))
                    return
                }
                DialogUtils.getInstance().slcDateThemeDialog(viewContext,
                        object : DialogUtils.ThemeSelectListener {
                            // The chosen value is passed as the "publishDate" extra; it is
                            // declared nullable, so a null is passed through unchanged.
                            override fun callback(dateTime: String?) {
                                val intent = Intent(viewContext, PublishAppointmentActivity::class.java)
                                intent.putExtra("publishDate", dateTime)
                                startActivity(intent)
                            }
                        }).show()
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(pos: Int) {
        currentIndex = pos
        setTab()
    }

    /**
     * Clears every tab element, then shows search only on the nearby page and initiate only on the
     * date page; filter_iv keeps its visibility and only its selected state follows the page's
     * flag.
     */
    private fun setTab() {
        view!!.findViewById<TextView>(R.id.nearby).isSelected = false
        view!!.findViewById<TextView>(R.id.date).isSelected = false
        view!!.findViewById<ImageView>(R.id.nearby_tab_iv).visibility = View.GONE
        view!!.findViewById<ImageView>(R.id.date_tab_iv).visibility = View.GONE
        view!!.findViewById<ImageView>(R.id.initiate_iv).visibility = View.GONE
        view!!.findViewById<ImageView>(R.id.search_iv).visibility = View.GONE

        when (currentIndex) {
            NEARBY -> {
                view!!.findViewById<TextView>(R.id.nearby).isSelected = true
                view!!.findViewById<ImageView>(R.id.nearby_tab_iv).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.search_iv).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.filter_iv).isSelected = filterNear
            }
            DATE -> {
                view!!.findViewById<TextView>(R.id.date).isSelected = true
                view!!.findViewById<ImageView>(R.id.date_tab_iv).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.initiate_iv).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.filter_iv).isSelected = filterDate
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_home
    }

    /**
     * These values match the page order built in initView: nearby at position 0, date at position
     * 1.
     */
    companion object {
        const val DATE = 1
        const val NEARBY = 0
    }
}

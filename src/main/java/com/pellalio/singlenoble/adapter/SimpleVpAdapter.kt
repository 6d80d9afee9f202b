/*
 * Pages a list of Fragments in a ViewPager, keeping every page in the FragmentManager and only
 * switching it between shown and hidden.
 */
package com.pellalio.singlenoble.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup
import com.growingio.android.sdk.autoburry.VdsAgent


class SimpleVpAdapter(fm: FragmentManager, viewList: ArrayList<Fragment> ) : FragmentPagerAdapter(fm) {

    private var listFragment: ArrayList<Fragment>? = viewList
    private var fragmentManager: FragmentManager? = fm

    override fun getItem(position: Int): Fragment {
        return listFragment!![position]
    }
    override fun getCount(): Int {
        return listFragment!!.size
    }

    /**
     * After the base class adds or reattaches the fragment, a separate transaction shows it.
     * VdsAgent is told about the show with the transaction, the fragment and the result, and then
     * the transaction is committed.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment

        val transaction = fragmentManager?.beginTransaction()
        if (transaction != null) {
            val shownTransaction = transaction.show(fragment)
            VdsAgent.onFragmentShow(transaction, fragment, shownTransaction)
            shownTransaction?.commit()
        }

        return fragment
    }
    /**
     * The fragment is only hidden, not detached or removed, so it stays in the FragmentManager.
     * The next instantiateItem for this position shows it again.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val fragment = listFragment!![position]
        fragmentManager?.beginTransaction()?.hide(fragment)?.commit()
    }
}

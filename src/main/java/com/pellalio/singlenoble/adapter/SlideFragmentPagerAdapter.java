/*
 * Two-page pager adapter for one user's profile. The constructor puts the user into a single
 * Bundle, and that same Bundle instance becomes the arguments of both an information fragment and
 * a dynamic fragment. Pages and titles alternate between the two by index parity. It repeats its
 * parent's primary-item tracking in its own field, so getPrimaryItem here reads that field.
 */
package com.pellalio.singlenoble.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.pellalio.singlenoble.fragment.UserDynamicFragment;
import com.pellalio.singlenoble.fragment.UserInfomationFragment;
import com.pellalio.singlenoble.modol.UserBean;

public class SlideFragmentPagerAdapter extends DragDetailFragmentPagerAdapter {

    /**
     * Hides the parent's private field of the same name; both are set on each setPrimaryItem call,
     * because this override calls super first.
     */
    private View mCurrentView;

    public UserInfomationFragment userInfomationFragment;
    private UserDynamicFragment userDynamicFragment;

    public SlideFragmentPagerAdapter(FragmentManager fm, UserBean user) {
        super(fm);
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        userInfomationFragment = new UserInfomationFragment();
        userInfomationFragment.setArguments(bundle);
        userDynamicFragment = new UserDynamicFragment();
        userDynamicFragment.setArguments(bundle);
    }

    @Override
    public Fragment getItem(int i) {
        // Even index gives the information fragment, odd gives the dynamic one. With getCount
        // fixed at 2, index 0 and 1 each get one of them.
        if (i % 2 == 0) {
            return userInfomationFragment;
        } else {
            return userDynamicFragment;
        }
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if(object instanceof  View){
            mCurrentView = (View) object;
        }else if (object instanceof Fragment){
            mCurrentView = ((Fragment) object).getView();
        }
    }

    public View getPrimaryItem() {
        return mCurrentView;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        // Titles follow the same parity as getItem, so each page's title matches its fragment.
        if (position % 2 == 0) {
            title = "资料";
        } else {
            title = "动态";
        }
        return title;
    }

    @Override
    public int getCount() {
        return 2;
    }
}

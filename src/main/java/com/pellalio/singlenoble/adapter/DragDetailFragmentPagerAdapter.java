/*
 * Pager adapter base that remembers which page is currently shown. Each time the pager sets its
 * primary item, it keeps that view, or the fragment's root view, and getPrimaryItem hands it out.
 */
package com.pellalio.singlenoble.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class DragDetailFragmentPagerAdapter extends FragmentPagerAdapter {

    public DragDetailFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    private View mCurrentView;

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if(object instanceof  View){
            mCurrentView = (View) object;
        }else if (object instanceof Fragment){
            // A fragment whose view has not been created yet gives null here.
            mCurrentView = ((Fragment) object).getView();
        }
    }

    public View getPrimaryItem() {
        return mCurrentView;
    }
}

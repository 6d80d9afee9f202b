/*
 * Item decoration that converts a dp padding to pixels once, in the constructor, and applies it to
 * every side of every item.
 */
package com.pellalio.singlenoble.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

// 每个条目四周留出 paddingDp 的间距
public class SimplePaddingDecoration extends RecyclerView.ItemDecoration {
    private final int padding;

    public SimplePaddingDecoration(int paddingDp) {
        padding = DisplayUtil.getInstance().dip2px(paddingDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own padding, so the gap between two items is twice the
        // gap at the outer edges.
        outRect.set(padding, padding, padding, padding);
    }
}

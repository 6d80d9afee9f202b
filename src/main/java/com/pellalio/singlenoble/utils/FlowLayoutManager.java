/*
 * RecyclerView layout manager that places every item on each layout pass, wrapping to a new line
 * when the next item would cross the right padding edge. onLayoutChildren stores the content
 * height in total. scrollVerticallyBy clamps scrolling to the range from 0 to total minus the view
 * height, and it keeps offset, which the next layout subtracts from every item's top.
 */
package com.pellalio.singlenoble.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

// 流式布局：条目从左到右排列，放不下时换行
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private int offset, total;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Moves all attached views to scrap so the loop can re-add every position without
        // duplicates.
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft(), top = getPaddingTop(), lineHeight = 0, right = getWidth() - getPaddingRight();
        for (int i = 0; i < getItemCount(); i++) {
            View v = recycler.getViewForPosition(i);
            addView(v);
            measureChildWithMargins(v, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
            int w = getDecoratedMeasuredWidth(v) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(v) + lp.topMargin + lp.bottomMargin;
            // Wraps only when something is already on the line. An item wider than the row is
            // still placed alone on a line, so the loop cannot keep wrapping it forever.
            if (left + w > right && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // Subtracting offset keeps the current scroll position when a relayout happens.
            layoutDecoratedWithMargins(v, left, top - offset, left + w, top + h - offset);
            left += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // Two lines of heights 40 and 30, with top and bottom padding of 10, give 10 + 40 + 30 +
        // 10 = 90.
        total = top + lineHeight + getPaddingBottom();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Example: total 1000, height 600, offset 350 and dy 100 give d = min(100, 50) = 50.
        // Scrolling up is capped at -offset, so content never moves past its start.
        int d = dy > 0 ? Math.min(dy, Math.max(0, total - getHeight() - offset)) : Math.max(dy, -offset);
        offset += d;
        offsetChildrenVertical(-d);
        return d;
    }
}

// Stand-in for the NetEase NIM UI kit (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.common.ui.recyclerview.listener;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

// Turns taps and long presses on the list's rows into item callbacks.
public abstract class SimpleClickListener<T extends RecyclerView.Adapter> implements RecyclerView.OnItemTouchListener {
    private GestureDetectorCompat detector;
    private boolean shouldDetectGesture = true;

    public abstract void onItemClick(T adapter, View view, int position);
    public abstract void onItemLongClick(T adapter, View view, int position);
    public abstract void onItemChildClick(T adapter, View view, int position);
    public abstract void onItemChildLongClick(T adapter, View view, int position);

    public void setShouldDetectGesture(boolean shouldDetectGesture) {
        this.shouldDetectGesture = shouldDetectGesture;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Only whole-row taps and long presses are detected. Unlike the UI kit, onItemChildClick
        // and onItemChildLongClick are never called.
        if (detector == null) detector = new GestureDetectorCompat(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent ev) {
                View child = rv.findChildViewUnder(ev.getX(), ev.getY());
                int pos = child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
                if (pos != RecyclerView.NO_POSITION) onItemClick((T) rv.getAdapter(), child, pos);
                return false;
            }

            @Override
            public void onLongPress(MotionEvent ev) {
                View child = rv.findChildViewUnder(ev.getX(), ev.getY());
                int pos = child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
                if (pos != RecyclerView.NO_POSITION) onItemLongClick((T) rv.getAdapter(), child, pos);
            }
        });
        if (shouldDetectGesture) detector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

// Stand-in for BaseRecyclerViewAdapterHelper 2.x ItemDragAndSwipeCallback: no drag or swipe flags, as the app enables neither.
package com.chad.library.adapter.base.callback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;

public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {
    public ItemDragAndSwipeCallback(BaseItemDraggableAdapter adapter) { }

    @Override public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder vh) { return makeMovementFlags(0, 0); }

    @Override public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) { return false; }

    @Override public void onSwiped(RecyclerView.ViewHolder vh, int direction) { }
}

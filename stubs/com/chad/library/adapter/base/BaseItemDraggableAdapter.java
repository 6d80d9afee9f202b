// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseItemDraggableAdapter (drag and swipe stay off: the app never enables them).
package com.chad.library.adapter.base;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public BaseItemDraggableAdapter(int layoutResId, List<T> data) { super(layoutResId, data); }
}

// Stand-in for BaseRecyclerViewAdapterHelper 2.x MultiTypeDelegate: maps items to view types and view types to layouts.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

public abstract class MultiTypeDelegate<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T t);

    public final int getItemType(java.util.List<T> data, int position) { return getItemType(data.get(position)); }

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) { layouts.put(type, layoutResId); return this; }

    public final int getLayoutId(int viewType) { return layouts.get(viewType); }
}

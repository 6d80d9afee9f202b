/*
 * A vertical RecyclerView whose height is forced to five rows, with top and bottom padding of two
 * rows each so the first and last items can still reach the middle row. A LinearSnapHelper pulls
 * the nearest row to the centre. When scrolling comes to rest, the snapped row becomes selected,
 * all rows rebind to recolour, and the listener is told. The string list lives in the view and is
 * read by the inner adapter.
 */
package com.pellalio.singlenoble.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

// 滚轮选择器：显示 5 行，居中的一行为选中项，停止滚动后回调 OnSelectListener
public class WheelRecyclerView extends RecyclerView {
    private static final int ROWS = 5;
    private final List<String> mDatas = new ArrayList<>();
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private final int rowHeight;
    private int selected;
    private OnSelectListener onSelectListener;

    public WheelRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Row height is 40 dp in pixels; the padding, the item height and the measured height all
        // derive from it.
        rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
        // ROWS / 2 is 2 in integer division, giving two rows of padding above and two below, 80 dp
        // each.
        setPadding(0, rowHeight * (ROWS / 2), 0, rowHeight * (ROWS / 2));
        // Without this, rows scrolled into the padding area would be clipped and the wheel would
        // show empty bands.
        setClipToPadding(false);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView tv = new TextView(parent.getContext());
                tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
                tv.setGravity(Gravity.CENTER);
                return new ViewHolder(tv) {};
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                TextView tv = (TextView) holder.itemView;
                tv.setText(mDatas.get(position));
                // The selected row is drawn dark and the rest light grey. Colour is only set at
                // bind time, which is why every selection change calls notifyDataSetChanged.
                tv.setTextColor(position == selected ? 0xFF333333 : 0xFFAAAAAA);
            }

            @Override
            public int getItemCount() {
                return mDatas.size();
            }
        });
        snapHelper.attachToRecyclerView(this);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Height is fixed at exactly five rows, whatever the parent offers; width follows the
        // parent's spec.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(rowHeight * ROWS, MeasureSpec.EXACTLY));
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The snap view is only looked up once scrolling is idle; while dragging or settling,
        // nothing changes.
        View snap = state == SCROLL_STATE_IDLE ? snapHelper.findSnapView(getLayoutManager()) : null;
        int position = snap == null ? NO_POSITION : getChildAdapterPosition(snap);
        // Landing on the row that is already selected sends no callback.
        if (position != NO_POSITION && position != selected) {
            selected = position;
            getAdapter().notifyDataSetChanged();
            if (onSelectListener != null) onSelectListener.onSelect(position, mDatas.get(position));
        }
    }

    public void setData(List<String> datas) {
        mDatas.clear();
        if (datas != null) mDatas.addAll(datas);
        // Keeps the old selection while it is still in range, otherwise moves to the last item.
        // For example, selected 7 with 3 items becomes 2, and an empty list gives 0. The listener
        // is not called here.
        setSelect(Math.min(selected, Math.max(mDatas.size() - 1, 0)));
    }

    public void clearData() {
        setData(null);
    }

    /**
     * Returns the live backing list, not a copy; changes made through it are not announced to the
     * adapter.
     */
    public List<String> getmDatas() {
        return mDatas;
    }

    public int getSelected() {
        return selected;
    }

    public String getSelectedStr() {
        // Gives an empty string when the list is shorter than the selection, e.g. after clearData.
        return selected < mDatas.size() ? mDatas.get(selected) : "";
    }

    /**
     * The listener is not called here. scrollToPositionWithOffset with offset 0 puts the row at
     * the start of the padded area, which is the middle row.
     */
    public void setSelect(int position) {
        selected = position;
        getAdapter().notifyDataSetChanged();
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelect(int position, String data);
    }
}

/*
 * Builds a fixed grid of gift cells from the list passed in. A new horizontal row starts at every
 * fourth gift, and each cell takes an equal quarter of its row by weight. Each cell shows the
 * gift's image, name and price, and starts selected if its bean is. Tapping a cell marks that bean
 * and cell selected and clears every other one, writing the choice back into the caller's list.
 */
package com.pellalio.singlenoble.widget.gift;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellalio.singlenoble.R;
import com.pellalio.singlenoble.modol.GiftListBean;
import com.pellalio.singlenoble.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

// 礼物宫格：每行 4 个，点击选中一个并取消其他
public class GiftGridViewGallery extends LinearLayout {
    private static final int COLUMNS = 4;
    private final List<LinearLayout> cells = new ArrayList<>();

    public GiftGridViewGallery(Context context, List<GiftListBean.GiftBean> gifts) {
        super(context);
        setOrientation(VERTICAL);
        // Icon size is 48 dp; each cell's top and bottom padding is a sixth of it, i.e. 8 dp.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < gifts.size(); i++) {
            // Indices 0, 4, 8 and so on open new rows. Six gifts give one full row and a row of
            // two, whose empty half stays blank because weightSum is 4.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                row.setWeightSum(COLUMNS);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            GiftListBean.GiftBean gift = gifts.get(i);
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, size / 6, 0, size / 6);
            cell.setBackgroundResource(R.drawable.sel_tile);
            cell.setSelected(gift.isSelected());
            ImageView iv = new ImageView(context);
            cell.addView(iv, new LayoutParams(size, size));
            GlideUtil.showImage(context, gift.getImage(), iv);
            cell.addView(text(gift.getName_cn(), 0xFF333333));
            cell.addView(text(gift.getPrice() + "贵族币", 0xFF80858E));
            cell.setOnClickListener(v -> {
                for (int j = 0; j < gifts.size(); j++) {
                    // Index j in cells matches index j in gifts because cells are appended in the
                    // same loop order. The beans themselves are changed, so the caller's list
                    // carries the selection.
                    gifts.get(j).setSelected(cells.get(j) == v);
                    cells.get(j).setSelected(cells.get(j) == v);
                }
            });
            cells.add(cell);
            // Zero width with weight 1 shares the row's width in quarters.
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private TextView text(String s, int color) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(12);
        return tv;
    }
}

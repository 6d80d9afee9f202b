/*
 * Places a clear icon in the right compound-drawable slot whenever the text is non-empty,
 * re-checking after every edit and once at construction. A touch released over the right padding
 * area while the icon shows is handled as a tap on the icon and clears the text.
 */
package com.pellalio.singlenoble.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

// 带清除按钮的输入框：有内容时右侧显示 ×，点击清空
public class ClearEditText extends AppCompatEditText {
    private final Drawable clear = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        int s = (int) getTextSize();
        // The bounds are sized to the text size in pixels; setCompoundDrawables draws only
        // drawables that already have bounds.
        clear.setBounds(0, 0, s, s);
        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence c, int a, int b, int d) {}
            public void onTextChanged(CharSequence c, int a, int b, int d) {}
            public void afterTextChanged(Editable e) { showClear(); }
        });
        showClear();
    }

    private void showClear() {
        Drawable[] d = getCompoundDrawables();
        // The left, top and bottom drawables are passed through unchanged; only the right slot
        // switches between the icon and null.
        setCompoundDrawables(d[0], d[1], length() > 0 ? clear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This only acts while the icon is set. getTotalPaddingRight includes the drawable's
        // width, so the hit area is the icon together with the padding beside it.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}

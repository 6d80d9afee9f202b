/*
 * An image view that sets FIT_CENTER in its constructor after the superclass has read the layout
 * attributes, so any scaleType given in XML is replaced.
 */
package com.pellalio.singlenoble.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

// 固定显示的大图：整图等比居中，不裁剪
public class FixedImageView extends AppCompatImageView {
    public FixedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}

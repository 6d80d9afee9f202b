/*
 * Clips every draw to a rounded rectangle the size of the view before the image view paints, which
 * cuts the image's corners.
 */
package com.pellalio.singlenoble.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

// 圆角图片
public class RadiusImageView extends AppCompatImageView {
    private final Path path = new Path();

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is 8 dp, e.g. 24 px at density 3. The path is rebuilt on each draw so it
        // follows size changes.
        float r = 8 * getResources().getDisplayMetrics().density;
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}

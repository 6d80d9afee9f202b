// Stand-in for RangeSeekBar 2.x (com.jaygoo.widget.RangeSeekBar): a two-thumb range slider; reads rsb_min/rsb_max from XML.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Only rsb_min and rsb_max are read from XML in this stub, and the bar always has two thumbs with
 * fixed colours. The library's RangeSeekBar also applies its other attributes, such as rsb_mode
 * and its colour settings.
 */
public class RangeSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = 12 * getResources().getDisplayMetrics().density;
    private float min = 0, max = 100, left = 0, right = 100;
    private boolean leftTouched;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) { this(context, null); }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("rsb_min".equals(attrs.getAttributeName(i))) min = left = Float.parseFloat(attrs.getAttributeValue(i));
            if ("rsb_max".equals(attrs.getAttributeName(i))) max = right = Float.parseFloat(attrs.getAttributeValue(i));
        }
    }

    public void setOnRangeChangedListener(OnRangeChangedListener l) { listener = l; }

    public void setProgress(float leftValue, float rightValue) { update(leftValue, rightValue, false); }

    private void update(float l, float r, boolean fromUser) {
        left = Math.max(min, Math.min(l, max));
        right = Math.max(left, Math.min(r, max));
        invalidate();
        if (listener != null) listener.onRangeChanged(this, left, right, fromUser);
    }

    private float xOf(float v) { return radius + (getWidth() - 2 * radius) * (v - min) / (max - min); }

    @Override protected void onMeasure(int w, int h) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), w), resolveSize((int) (3 * radius), h));
    }

    @Override protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(0xFFD7D7D7);
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        paint.setColor(0xFFFF6B8B);
        canvas.drawLine(xOf(left), y, xOf(right), y, paint);
        canvas.drawCircle(xOf(left), y, radius, paint);
        canvas.drawCircle(xOf(right), y, radius, paint);
    }

    @Override public boolean onTouchEvent(MotionEvent e) {
        float v = min + (e.getX() - radius) / (getWidth() - 2 * radius) * (max - min);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                leftTouched = Math.abs(e.getX() - xOf(left)) < Math.abs(e.getX() - xOf(right)) || (left == right && v < left);
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, leftTouched);
                // fall through: the thumb jumps to the touch point
            case MotionEvent.ACTION_MOVE:
                if (leftTouched) update(Math.min(v, right), right, true); else update(left, Math.max(v, left), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this, leftTouched);
                return true;
        }
        return true;
    }
}

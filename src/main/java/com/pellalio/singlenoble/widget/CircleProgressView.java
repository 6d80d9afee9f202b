/*
 * Draws a light grey full ring, then a coloured arc from twelve o'clock whose sweep is current out
 * of max. startAnimProgress drives current with a linear ValueAnimator counting up to max,
 * redrawing and notifying the listener on every frame, and destroy stops that animator. setCurrent
 * can also be called directly to show a fixed value without animation.
 */
package com.pellalio.singlenoble.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

// 圆环倒计时：startAnimProgress 在给定时长内从 0 走到 max，每步回调 valueUpdate
public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueAnimator animator;
    private OnAnimProgressListener listener;
    private int max = 100, current;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setOnAnimProgressListener(OnAnimProgressListener listener) {
        this.listener = listener;
    }

    public void startAnimProgress(int maxProgress, int durationMs) {
        // Cancelling any earlier run first keeps two animators from writing current at once. Its
        // update listeners are removed before cancel, so the old run cannot report again.
        destroy();
        max = maxProgress;
        animator = ValueAnimator.ofInt(0, maxProgress).setDuration(durationMs);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            setCurrent((int) a.getAnimatedValue());
            if (listener != null) listener.valueUpdate(current);
        });
        animator.start();
    }

    public void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    public void destroy() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Strokes are centred on the path, so insetting the oval by half the stroke width keeps
        // the whole ring inside the view's bounds.
        float w = paint.getStrokeWidth() / 2;
        oval.set(w, w, getWidth() - w, getHeight() - w);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFFFF5C8A);
        // -90 degrees starts the arc at the top, and the sweep is 360 * current / max; for
        // example, 25 of 100 gives 90 degrees. Math.max turns a max of 0 into 1 so the division
        // never divides by zero.
        canvas.drawArc(oval, -90, 360f * current / Math.max(max, 1), false, paint);
    }

    public interface OnAnimProgressListener {
        void valueUpdate(int progress);
    }
}

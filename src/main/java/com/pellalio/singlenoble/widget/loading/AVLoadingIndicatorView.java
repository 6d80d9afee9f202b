/*
 * Paints a 270-degree arc whose start angle comes from an endlessly repeating 0 to 360 animator,
 * one turn every 800 ms. smoothToShow makes the view visible, fades it in over 300 ms and starts
 * spinning. smoothToHide fades it out, and only then cancels the spin and sets GONE. The view
 * begins fully transparent, so nothing shows until smoothToShow.
 */
package com.pellalio.singlenoble.widget.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

// 加载动画：一段旋转的圆弧，smoothToShow 淡入并转动，smoothToHide 淡出并停止
public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator spin = ValueAnimator.ofFloat(0, 360);
    private final RectF oval = new RectF();
    private float angle;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFF5C8A);
        setAlpha(0);
        spin.setDuration(800);
        spin.setRepeatCount(ValueAnimator.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        spin.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    public void smoothToShow() {
        setVisibility(VISIBLE);
        // Alpha and the spin run together, so the arc is already turning while it fades in.
        animate().alpha(1).setDuration(300).start();
        spin.start();
    }

    public void smoothToHide() {
        // The spin keeps running through the 300 ms fade-out and is cancelled only in the end
        // action, together with GONE.
        animate().alpha(0).setDuration(300).withEndAction(() -> {
            spin.cancel();
            setVisibility(GONE);
        }).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the infinite animator when the view leaves its window, so it stops invalidating a
        // detached view.
        spin.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = paint.getStrokeWidth();
        oval.set(w, w, getWidth() - w, getHeight() - w);
        // The start angle follows the animator, and the fixed 270-degree sweep leaves a quarter
        // gap that rotates with it.
        canvas.drawArc(oval, angle, 270, false, paint);
    }
}

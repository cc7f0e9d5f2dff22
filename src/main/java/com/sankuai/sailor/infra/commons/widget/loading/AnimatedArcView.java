/*
 * Draws a spinner: a value animator sweeps the start angle from 0 to 360 degrees once per second,
 * endlessly and at constant speed, and each frame redraws a 90-degree arc from that angle. The
 * animation runs only while the view is both shown and attached, and this is checked again
 * whenever visibility or attachment changes.
 */
package com.sankuai.sailor.infra.commons.widget.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A loading spinner: a quarter arc that turns once a second while the view is shown.
 */
public class AnimatedArcView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    private float startAngle;

    public AnimatedArcView(Context context) {
        this(context, null);
    }

    public AnimatedArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                startAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side; example: a 48 by 48 view gets a 4.8 stroke
        // and an oval from 4.8 to 43.2, so the round caps stay inside the view.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(bounds, startAngle, 90f, false, paint);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled on detach so that no further frames call invalidate on a view that is off
        // screen.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    private void updateAnimation() {
        if (isShown() && isAttachedToWindow()) {
            // Starting only when not already started keeps repeated visibility callbacks from
            // restarting the turn at 0.
            if (!animator.isStarted()) {
                animator.start();
            }
        } else {
            animator.cancel();
        }
    }
}

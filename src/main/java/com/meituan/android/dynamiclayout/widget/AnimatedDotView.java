/*
 * Draws one indicator dot as a filled rounded rectangle whose size and color move between a
 * collapsed, inactive state and an expanded, active state. Sizes come from a DotStyle, and each
 * value that is not positive falls back to a design-pixel default. activate builds a 300 ms
 * animator whose DotAnimationListener rewrites width, height and color on each step, while
 * deactivate cancels it and snaps straight back. onMeasure reports the current width and height
 * and onDraw fills exactly that rectangle, so every size change must be followed by requestLayout.
 */
package com.meituan.android.dynamiclayout.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.utils.ValueConvertUtil;

/**
 * 带动画的view
 */
public final class AnimatedDotView extends DotView {
  public final float collapsedWidth;
  public final float expandedWidth;
  public float width;
  public final float collapsedHeight;
  public final float expandedHeight;
  public float height;

  public final float cornerRadius;
  public int color;
  public boolean active;

  public ValueAnimator animator;
  @NonNull
  public final RectF bounds;

  public AnimatedDotView(Context context, @NonNull DotStyle style) {
    super(context);
    // Defaults are 3 by 3 design px collapsed and 6 wide by 3 high expanded, so a dot without a
    // style only stretches horizontally.
    this.collapsedWidth =
        style.collapsedWidth > 0 ? style.collapsedWidth : ValueConvertUtil.designPxToPxFloat(context, 3f);
    this.expandedWidth =
        style.expandedWidth > 0 ? style.expandedWidth : ValueConvertUtil.designPxToPxFloat(context, 6f);
    this.width = collapsedWidth;

    this.collapsedHeight =
        style.collapsedHeight > 0 ? style.collapsedHeight : ValueConvertUtil.designPxToPxFloat(context, 3f);
    this.expandedHeight =
        style.expandedHeight > 0 ? style.expandedHeight : ValueConvertUtil.designPxToPxFloat(context, 3f);
    this.height = collapsedHeight;

    // Derived from the collapsed height and fixed afterwards, so the default gives rounded ends;
    // for example, a height of 3 gives a radius of 1.5.
    this.cornerRadius = style.cornerRadius > 0 ? style.cornerRadius : height / 2;

    // inactiveColor was already set by the DotView constructor before this body runs.
    this.color = inactiveColor;
    this.bounds = new RectF(0, 0, width, height);
  }

  @Override
  public final void deactivate() {
    // The animator is cancelled before the reset, so a pending update cannot overwrite the
    // collapsed values.
    if (animator != null) {
      animator.cancel();
    }
    active = false;
    width = collapsedWidth;
    height = collapsedHeight;
    color = inactiveColor;
    requestLayout();
  }

  @Override
  public final void activate() {
    // Returns early so that selecting the same index again does not restart the animation.
    if (active) {
      return;
    }
    if (animator != null) {
      animator.cancel();
    }
    active = true;
    // The 17 steps from 0 to 16 match the divisor 16 in DotAnimationListener, so the final frame
    // lands exactly on the expanded size and active color.
    animator = ValueAnimator.ofInt(0, 16);
    animator.addUpdateListener(new DotAnimationListener(this));
    animator.setDuration(300);
    post(new androidx.activity.i(this, 2));
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The same RectF is reused on every draw.
    bounds.left = 0;
    bounds.right = width;
    bounds.top = 0;
    bounds.bottom = height;
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(color);
    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Ignores the parent's measure specs and truncates the floats; for example, 4.5 px measures as
    // 4.
    setMeasuredDimension((int) width, (int) height);
  }

  @Override
  public final void onScrollChanged(int l, int t, int oldl, int oldt) {
    Logger2.log(
        "onScrollChanged() l:" + l + " t:" + t + " oldl:" + oldl + " oldt:" + oldt);
  }
}

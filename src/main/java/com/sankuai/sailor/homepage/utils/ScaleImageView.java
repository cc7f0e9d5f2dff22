/*
 * Image view that enlarges its measured size by the scale factor when it has a fixed pixel size,
 * set either through setFixedSize or as a positive width or height in its layout params. It
 * registers with ScaleManager while attached. It measures normally when its scalable flag is
 * false, when ScaleManager or an ancestor disallows scaling, or when it has no fixed size. A
 * per-view factor from setAutoScale replaces the global one, and maxAutoScale caps whichever is
 * used.
 */
package com.sankuai.sailor.homepage.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.sankuai.sailor.homepage.HomepageAttrs;

public class ScaleImageView extends AppCompatImageView {

    /**
     * Read from the scalable XML attribute and true by default; the one-argument constructor
     * leaves it true.
     */
    public boolean scalable = true;
    public float autoScale = 1.0f;
    /** 当前 View 的缩放上限，默认无上限 */
    public float maxAutoScale = Float.MAX_VALUE;
    /**
     * Set once setAutoScale is called; from then on autoScale is used instead of ScaleManager's
     * factor.
     */
    public boolean autoScaleSet;
    /**
     * Integer.MIN_VALUE means no explicit size, so the layout params are used instead.
     */
    public int fixedWidth = Integer.MIN_VALUE;
    public int fixedHeight = Integer.MIN_VALUE;

    public ScaleImageView(@NonNull Context context) {
        super(context);
    }

    public ScaleImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public ScaleImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    public final void initAttributes(@Nullable AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, HomepageAttrs.ScaleImageView, defStyleAttr, 0);
        try {
            scalable = typedArray.getBoolean(HomepageAttrs.ScaleImageView_scalable, true);
        } finally {
            typedArray.recycle();
        }
    }

    public static boolean isValidScale(float scale) {
        // Rejects NaN, infinite, zero and negative scales.
        return !Float.isNaN(scale) && !Float.isInfinite(scale) && scale > 0f;
    }

    /** 基于原始像素尺寸和缩放系数生成 EXACTLY 的 measure spec，AT_MOST 时不超过父级给出的尺寸。 */
    public static int makeScaledMeasureSpec(float scale, int originalSpec, int size) {
        // With no fixed size on this axis, the parent's spec passes through unchanged.
        if (size <= 0) {
            return originalSpec;
        }

        // Example: size 100 at scale 1.092 gives 109, and an AT_MOST limit of 105 makes it 105;
        // the result is never below 1.
        int scaledSize = Math.max(1, Math.round(size * scale));
        int mode = MeasureSpec.getMode(originalSpec);
        int specSize = MeasureSpec.getSize(originalSpec);
        if (mode == MeasureSpec.AT_MOST) {
            scaledSize = Math.min(scaledSize, specSize);
        }
        return MeasureSpec.makeMeasureSpec(scaledSize, MeasureSpec.EXACTLY);
    }

    /** 显式固定目标尺寸，不大于 0 时改用 LayoutParams 中的尺寸。 */
    public final void setFixedSize(int width, int height) {
        // Zero or negative values clear the explicit size.
        fixedWidth = width > 0 ? width : Integer.MIN_VALUE;
        fixedHeight = height > 0 ? height : Integer.MIN_VALUE;
        requestLayout();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        ScaleManager.registerView(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        ScaleManager.unregisterView(this);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!scalable || !ScaleManager.isScaleAllowedFor(this)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT are negative, so only a concrete pixel size from the
        // layout params counts.
        int fixedSpecWidth = fixedWidth > 0
                ? fixedWidth
                : (layoutParams != null && layoutParams.width > 0 ? layoutParams.width : Integer.MIN_VALUE);
        int fixedSpecHeight = fixedHeight > 0
                ? fixedHeight
                : (layoutParams != null && layoutParams.height > 0 ? layoutParams.height : Integer.MIN_VALUE);
        float scale = autoScaleSet ? autoScale : ScaleManager.getScaleFactor(getResources());
        // Example: a global factor of 1.4 with maxAutoScale 1.2 measures at 1.2.
        float effectiveScale = Math.min(scale, maxAutoScale);

        // One fixed axis is enough; the other axis keeps its original spec because
        // makeScaledMeasureSpec returns it for a size below 1.
        if (!isValidScale(effectiveScale) || (fixedSpecWidth <= 0 && fixedSpecHeight <= 0)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        super.onMeasure(makeScaledMeasureSpec(effectiveScale, widthMeasureSpec, fixedSpecWidth),
                makeScaledMeasureSpec(effectiveScale, heightMeasureSpec, fixedSpecHeight));
    }

    public void setAutoScale(float autoScale) {
        // An invalid value falls back to 1.0 but still sets autoScaleSet, so the global factor is
        // no longer used for this view.
        this.autoScale = isValidScale(autoScale) ? autoScale : 1.0f;
        this.autoScaleSet = true;
        requestLayout();
    }

    /** 设置当前 View 的缩放上限，缩放系数不会超过此值。 */
    public void setMaxAutoScale(float maxAutoScale) {
        // An invalid cap removes the limit.
        this.maxAutoScale = isValidScale(maxAutoScale) ? maxAutoScale : Float.MAX_VALUE;
        requestLayout();
    }

    public void setScalable(boolean scalable) {
        if (this.scalable == scalable) {
            return;
        }
        this.scalable = scalable;
        requestLayout();
    }
}

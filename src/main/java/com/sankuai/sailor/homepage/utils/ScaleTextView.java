/*
 * Text view that keeps an unscaled base text size in pixels and displays it multiplied by
 * ScaleManager's factor when scaling is allowed. After construction, every setTextSize call
 * updates the base and reapplies the scale. onMeasure also reapplies it, so a change of the global
 * switch or of an ancestor takes effect on the next layout. The view registers with ScaleManager
 * while attached.
 */
package com.sankuai.sailor.homepage.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.sankuai.sailor.homepage.HomepageAttrs;

public class ScaleTextView extends AppCompatTextView {

    public boolean scalable = true;
    /**
     * Unscaled size in px; getTextSize is not overridden, so it returns the scaled size.
     */
    public float baseTextSize;
    /**
     * Still false (the field default) while the super constructor runs, so any setTextSize made
     * there goes straight to TextView; it is set true once the base size is captured.
     */
    public boolean autoScaleSet;

    public ScaleTextView(@NonNull Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public ScaleTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public ScaleTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    public final void initAttributes(@Nullable AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, HomepageAttrs.ScaleTextView, defStyleAttr, 0);
            try {
                scalable = typedArray.getBoolean(HomepageAttrs.ScaleTextView_scalable, true);
            } finally {
                typedArray.recycle();
            }
        }

        // The size TextView ended up with from XML or style becomes the base.
        baseTextSize = super.getTextSize();
        autoScaleSet = true;
        applyScaledTextSize();
    }

    public final void applyScaledTextSize() {
        float targetTextSize = baseTextSize;
        if (scalable && ScaleManager.isScaleAllowedFor(this)) {
            // Example: a base of 28 px with factor 1.092 gives 30.576 px.
            targetTextSize *= ScaleManager.getScaleFactor(getResources());
        }

        // Differences within 0.01 px are left alone, so the call from every onMeasure does nothing
        // once the size is in place.
        if (!(Math.abs(super.getTextSize() - targetTextSize) > 0.01f)) {
            return;
        }

        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
    }

    @Override
    public final void setTextSize(int unit, float size) {
        if (!autoScaleSet) {
            super.setTextSize(unit, size);
            return;
        }

        // Converts to px first, so 14 sp at a scaledDensity of 3 gives a base of 42 px; TextView's
        // setTextSize(float) also reaches here with unit SP.
        baseTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        applyScaledTextSize();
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
        // Applied before measuring so that the measurement uses the current factor.
        applyScaledTextSize();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setScalable(boolean scalable) {
        if (this.scalable == scalable) {
            return;
        }
        this.scalable = scalable;
        // Reapplies at once; turning scaling off restores the base size.
        applyScaledTextSize();
    }
}

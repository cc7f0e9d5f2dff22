/*
 * Draws an inline image with its bottom on the text baseline, moved down by baselineShift pixels,
 * and keeps the drawable through a weak reference so later draws reuse it until it is collected.
 */
package com.sankuai.litho.builder;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import com.sankuai.litho.drawable.DynamicImageDrawable;

import java.lang.ref.WeakReference;

public final class BaselineImageSpan extends ImageSpan {

    public WeakReference<Drawable> drawableRef;

    public int baselineShift;
    public BaselineImageSpan(@NonNull DynamicImageDrawable drawable) {
        super(drawable, ImageSpan.ALIGN_BASELINE);
    }

    public final void setBaselineShift(int value) {
        baselineShift = value;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable cacheDrawable = drawableRef != null ? drawableRef.get() : null;
        Drawable drawable = null != cacheDrawable ? cacheDrawable : getDrawable();
        if (null == cacheDrawable) {
            drawableRef = new WeakReference<>(drawable);
        }
        canvas.save();
        // y is the baseline, so subtracting the bounds height puts the bottom on it; height 40, y
        // 100 and shift 5 give a top of 100 - 40 + 5 = 65.
        canvas.translate(x, y - drawable.getBounds().height() + baselineShift);
        drawable.draw(canvas);
        canvas.restore();
    }
}

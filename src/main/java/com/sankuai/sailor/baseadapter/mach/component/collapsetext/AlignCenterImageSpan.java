/*
 * Image span that draws its drawable vertically centered on the text and sizes itself from the
 * drawable's bounds, caching the drawable through a weak reference.
 */
package com.sankuai.sailor.baseadapter.mach.component.collapsetext;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class AlignCenterImageSpan extends ImageSpan {

    /**
     * The garbage collector may clear this once nothing else holds the drawable, and
     * getCachedDrawable then fetches it again.
     */
    private WeakReference<Drawable> mDrawableRef;

    public AlignCenterImageSpan(@NonNull Drawable b) {
        super(b);
    }

    /**
     * 获取drawable
     *
     */
    private Drawable getCachedDrawable() {
        Drawable drawable = null;

        if (mDrawableRef != null) {
            drawable = mDrawableRef.get();
        }

        if (drawable == null) {
            drawable = getDrawable();
            mDrawableRef = new WeakReference<>(drawable);
        }

        return drawable;
    }

    /**
     * 完全重写了父类方法，使用getCachedDrawable()获取drawable，并垂直居中绘制
     */
    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Aligns the midpoint of the drawable's bounds with the midpoint between ascent and
        // descent at baseline y; y 100, ascent -30, descent 8 and bounds 0..20 give (70 + 108) / 2
        // - 10 = 79.
        int transY = (int) ((y + fm.ascent + y + fm.descent) / 2.0f - (b.getBounds().bottom + b.getBounds().top) / 2);
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    /**
     * 使用getCachedDrawable()获取drawable，返回其右边界作为宽度
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // Uses the right bound, so a left offset adds to the width; fm is left untouched, so the
        // line is not made taller for the image.
        return getCachedDrawable().getBounds().right;
    }
}

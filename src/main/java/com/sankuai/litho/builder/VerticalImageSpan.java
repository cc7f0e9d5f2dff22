/*
 * An image span that draws and sizes itself top-aligned when its alignment code is 2 and
 * vertically centred when it is 3, while baseline and bottom alignment use ImageSpan's own
 * behaviour. draw and getSize share a weakly held drawable, so getDrawable is called again only
 * after that reference is cleared.
 */
package com.sankuai.litho.builder;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import com.sankuai.litho.drawable.DynamicImageDrawable;

import java.lang.ref.WeakReference;

import com.meituan.android.dynamiclayout.utils.Logger2;

public final class VerticalImageSpan extends ImageSpan {
    public WeakReference<Drawable> cachedDrawable;

    public VerticalImageSpan(@NonNull DynamicImageDrawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (mVerticalAlignment == ALIGN_BASELINE || mVerticalAlignment == ALIGN_BOTTOM) { // 基线或底部对齐
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }
        Drawable bitmapDrawable = cachedDrawable != null ? cachedDrawable.get() : null;
        if (bitmapDrawable == null) {
            bitmapDrawable = getDrawable();
            cachedDrawable = new WeakReference<>(bitmapDrawable);
        }
        // Saved outside the try and restored after the catch, so the canvas state is restored even
        // when drawing throws.
        canvas.save();
        try {
            int transY;
            // Middle example: line top 0, bottom 40 and drawable height 20 give transY 10; any
            // other code draws at canvas y 0.
            if (mVerticalAlignment == 2) { // 顶部对齐
                transY = top;
            } else if (mVerticalAlignment == 3) { // 居中
                transY = top + (bottom - top - bitmapDrawable.getBounds().height()) / 2;
            } else {
                transY = 0;
            }

            canvas.translate(x, transY);
            bitmapDrawable.draw(canvas);
        } catch (Throwable e) {
            Logger2.logThrowable("RichTextImageSpan", e);
        }
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (mVerticalAlignment == ALIGN_BASELINE || mVerticalAlignment == ALIGN_BOTTOM) { // 基线或底部对齐
            return super.getSize(paint, text, start, end, fm);
        }
        try {
            Drawable drawable2 = cachedDrawable != null ? cachedDrawable.get() : null;
            if (drawable2 == null) {
                drawable2 = getDrawable();
                cachedDrawable = new WeakReference<>(drawable2);
            }
            // 获取 drawable 绘制的矩形
            Rect rect = drawable2.getBounds();
            // With a null fm only the width is returned, and with a null paint fm is left
            // unchanged.
            if (fm != null) {
                if (paint == null) {
                    return rect.right;
                }
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                // 文本的整体高度
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.height();
                // Top: the image sits above the baseline and the rest of the font height hangs
                // below; for example, font height 30 and image 20 give ascent -20 and descent 10.
                if (mVerticalAlignment == 2) {
                    fm.ascent = -drHeight;
                    fm.top = fm.ascent;
                    fm.bottom = fontHeight - drHeight;
                    fm.descent = fm.bottom;
                } else {
                    // Middle: image and text share a centre; for example, font height 30 and image
                    // 40 give ascent -35 and descent 5, using integer halves.
                    int halfPaint = fontHeight / 2;
                    fm.ascent = -(drHeight / 2 + halfPaint);
                    fm.top = fm.ascent;
                    fm.bottom = drHeight / 2 - halfPaint;
                    fm.descent = fm.bottom;
                }
            }
            // The width is the bounds' right edge, which equals the drawable's width when its
            // bounds start at 0.
            return rect.right;
        } catch (Throwable ex) {
            // Any failure falls back to ImageSpan's own measuring.
            return super.getSize(paint, text, start, end, fm);
        }
    }

}

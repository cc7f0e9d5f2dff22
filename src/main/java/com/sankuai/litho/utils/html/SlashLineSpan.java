/*
 * Draws a span's text with a diagonal stroke through it, and supplies the same stroke to
 * ColorBlockSpan. draw takes color and size from the last ForegroundColorSpan and AbsoluteSizeSpan
 * over the range and measures with that paint. It then adds underline, ColorBlockSpan blocks and
 * any background fill, draws the text, and draws the slash last. getSize caps the measured width
 * at maxWidth when that is positive.
 */
package com.sankuai.litho.utils.html;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.text.style.UnderlineSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SlashLineSpan extends ReplacementSpan {
    public final float maxWidth;

    public SlashLineSpan(float maxWidth) {
        this.maxWidth = maxWidth;
    }

    /**
     * 绘制斜划线
     */
    public static void drawSlash(@NonNull Canvas canvas, float sourceMenuStartX, int sourceMenuStartY, @NonNull Paint loadMoreTab, float textWidth, Paint paint) {
        Paint paint2 = new Paint(paint);
        int color = paint.getColor();
        paint2.setColor(color);
        paint2.setStrokeWidth(3f);
        paint2.setStyle(Paint.Style.STROKE);
        // The stroke rises at 6.55 degrees, whose tangent is about 0.115, so a 100 px width climbs
        // about 11.5 px.
        double angle = Math.tan(Math.toRadians(6.55f));
        float slashHeight = (float) (textWidth * angle);
        // 获取字符串绘制区域的上下边界
        Paint.FontMetricsInt fontMetricsInt = loadMoreTab.getFontMetricsInt();
        float top = sourceMenuStartY + fontMetricsInt.ascent;
        float bottom = sourceMenuStartY + fontMetricsInt.descent;
        // 计算垂直居中、适当偏移
        float middle = (top + bottom) / 2;
        float minY = middle + (slashHeight / 2);
        float maxY = middle - (slashHeight / 2);
        // Both ends are clamped to the middle third of the ascent-to-descent box. Example:
        // baseline 50, ascent -28 and descent 8 give top 22, bottom 58 and offset 12, so the ends
        // stay within 34..46; a 300 px width climbs 34.4 and is flattened to exactly 46 and 34.
        float offset = (bottom - top) / 3;
        minY = Math.min(minY, bottom - offset); // 保证minY不会超过最小Y
        maxY = Math.max(maxY, top + offset); // 保证maxY不会超过最大Y

        // Screen y grows downward, so the line runs from the lower left up to the upper right.
        canvas.drawLine(sourceMenuStartX, minY, sourceMenuStartX + textWidth, maxY, paint2);
    }

    @Override
    public final void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint loadMoreTab) {
        Paint paint = new Paint(loadMoreTab);
        float text_width = 0;

        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;

            ForegroundColorSpan[] foregroundColorSpans = spanned.getSpans(start, end, ForegroundColorSpan.class);
            if (foregroundColorSpans != null && foregroundColorSpans.length > 0) {
                paint.setColor(foregroundColorSpans[foregroundColorSpans.length - 1].getForegroundColor());
            }

            AbsoluteSizeSpan[] absoluteSizeSpans = spanned.getSpans(start, end, AbsoluteSizeSpan.class);
            if (absoluteSizeSpans != null && absoluteSizeSpans.length > 0) {
                AbsoluteSizeSpan sizeSpan = absoluteSizeSpans[absoluteSizeSpans.length - 1];
                paint.setTextSize(sizeSpan.getSize());
            }

            text_width = paint.measureText(text, start, end);

            int backgroundColor = 0;
            BackgroundColorSpan[] backgroundColorSpans = spanned.getSpans(start, end, BackgroundColorSpan.class);
            if (backgroundColorSpans != null && backgroundColorSpans.length > 0) {
                backgroundColor = backgroundColorSpans[backgroundColorSpans.length - 1].getBackgroundColor();
            }

            UnderlineSpan[] underlineSpans = spanned.getSpans(start, end, UnderlineSpan.class);
            if (underlineSpans != null && underlineSpans.length > 0) {
                paint.setUnderlineText(true);
            }

            ColorBlockSpan[] colorBlockSpans = spanned.getSpans(start, end, ColorBlockSpan.class);
            if (colorBlockSpans != null && colorBlockSpans.length > 0) {
                // Blocks are drawn at the baseline y with the measured width, before the
                // background fill, the text and the slash.
                for (ColorBlockSpan colorBlockSpan : colorBlockSpans) {
                    colorBlockSpan.drawBackground(canvas, paint, x, y, text_width);
                }
            }

            if (backgroundColor != Color.TRANSPARENT) {
                Paint bgPaint = new Paint(loadMoreTab);
                bgPaint.setColor(backgroundColor);
                bgPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, top, x + text_width, bottom, bgPaint);
            }
        }

        canvas.drawText(text, start, end, x, y, paint);
        // The slash comes after the text, so it lies over the glyphs; for non-Spanned text
        // text_width is 0 and the line has zero length.
        drawSlash(canvas, x, y, loadMoreTab, text_width, paint);
    }

    /**
     * Drawing still uses the full measured width, so maxWidth only shrinks the space reserved for
     * the span.
     */
    @Override
    public final int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        float widthPixel = maxWidth > 0
                ? Math.min(paint.measureText(text, start, end), maxWidth)
                : paint.measureText(text, start, end);
        return (int) widthPixel;
    }
}

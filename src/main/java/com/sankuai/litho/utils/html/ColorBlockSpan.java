/*
 * Draws a span's text with a filled block placed relative to the baseline, and also applies color,
 * size, background and slash spans over the same range. draw takes color and size from the last
 * matching spans and measures the range. It then draws slashes, any background fill and the block,
 * with the text drawn last. getSize caps the measured width at maxWidth when that is positive.
 * SlashLineSpan calls drawBackground when both spans cover the same text.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/*
 * 在文本基线下按给定偏移和高度绘制色块，可选地额外覆盖省略号的宽度
 */
public final class ColorBlockSpan extends ReplacementSpan {
    public final float maxWidth;
    public final int color;
    public final int height;
    public final int topOffset;
    /**
     * When true, the block extends right by the width of "..." measured with the drawing paint.
     */
    public final boolean addEllipsisWidth;

    public ColorBlockSpan(boolean addEllipsisWidth, int color, int height, int topOffset, float maxWidth) {
        this.maxWidth = maxWidth;
        this.color = color;
        this.height = height;
        this.topOffset = topOffset;
        this.addEllipsisWidth = addEllipsisWidth;
    }

    public final void drawBackground(Canvas canvas, Paint paint, float x, float y, float text_width) {
        Paint bgPaint = new Paint(paint);
        bgPaint.setColor(this.color);
        float offsetX = 0;
        if (addEllipsisWidth) {
            float ellipsisWidth2 = bgPaint.measureText("...");
            offsetX = ellipsisWidth2;
        }
        // y is the baseline, so with y 40, topOffset 2 and height 4 the block spans 40+2=42 to
        // 42+4=46, just below the text; a negative topOffset moves it up.
        canvas.drawRect(x, y + topOffset, x + text_width + offsetX, y + topOffset + height, bgPaint);
    }

    /**
     * By ReplacementSpan.draw's parameter order, readMoreStart and readMoreEnd are the text range,
     * sourceMenuStartX is x, sourceMenuEndX the line top, sourceMenuStartY the baseline and
     * reportMenuStartY the line bottom.
     */
    @Override
    public final void draw(@NonNull Canvas canvas, CharSequence text, int readMoreStart, int readMoreEnd, float sourceMenuStartX, int sourceMenuEndX, int sourceMenuStartY, int reportMenuStartY, @NonNull Paint loadMoreTab) {
        Paint paint = new Paint(loadMoreTab);
        float text_width = 0;

        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;

            ForegroundColorSpan[] foregroundColorSpans = spanned.getSpans(readMoreStart, readMoreEnd, ForegroundColorSpan.class);
            if (foregroundColorSpans != null && foregroundColorSpans.length > 0) {
                ForegroundColorSpan foregroundColorSpan = foregroundColorSpans[foregroundColorSpans.length - 1];
                paint.setColor(foregroundColorSpan.getForegroundColor());
            }

            AbsoluteSizeSpan[] absoluteSizeSpans = spanned.getSpans(readMoreStart, readMoreEnd, AbsoluteSizeSpan.class);
            if (absoluteSizeSpans != null && absoluteSizeSpans.length > 0) {
                AbsoluteSizeSpan sizeSpan = absoluteSizeSpans[absoluteSizeSpans.length - 1];
                paint.setTextSize(sizeSpan.getSize());
            }

            // The width is measured with loadMoreTab, the incoming paint, not with paint after the
            // size span was applied.
            text_width = loadMoreTab.measureText(text, readMoreStart, readMoreEnd);

            int backgroundColor = 0;
            BackgroundColorSpan[] backgroundColorSpans = spanned.getSpans(readMoreStart, readMoreEnd, BackgroundColorSpan.class);
            if (backgroundColorSpans != null && backgroundColorSpans.length > 0) {
                backgroundColor = backgroundColorSpans[backgroundColorSpans.length - 1].getBackgroundColor();
            }

            SlashLineSpan[] slashLineSpans = spanned.getSpans(readMoreStart, readMoreEnd, SlashLineSpan.class);
            if (slashLineSpans != null && slashLineSpans.length > 0) {
                // Each SlashLineSpan overlapping the range draws one slash across the measured
                // width, in the color of the span-resolved paint.
                for (SlashLineSpan ignored : slashLineSpans) {
                    SlashLineSpan.drawSlash(canvas, sourceMenuStartX, sourceMenuStartY, loadMoreTab, text_width, paint);
                }
            }

            if (backgroundColor != Color.TRANSPARENT) {
                Paint bgPaint = new Paint(loadMoreTab);
                bgPaint.setColor(backgroundColor);
                bgPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(sourceMenuStartX, sourceMenuEndX, sourceMenuStartX + text_width, reportMenuStartY, bgPaint);
            }
        }
        // This also runs for non-Spanned text, where text_width stays 0 and the block is only as
        // wide as the optional ellipsis.
        drawBackground(canvas, loadMoreTab, sourceMenuStartX, sourceMenuStartY, text_width);

        canvas.drawText(text, readMoreStart, readMoreEnd, sourceMenuStartX, sourceMenuStartY, paint);
    }

    /**
     * Example: a measured width of 120.7 with maxWidth 100 returns 100; with maxWidth 0 it returns
     * 120, because the cast truncates. fm is left unchanged.
     */
    @Override
    public final int getSize(@NonNull Paint paint, CharSequence text, int tagNode, int maxLines, @Nullable Paint.FontMetricsInt fm) {
        float widthPixel = maxWidth > 0
                ? Math.min(paint.measureText(text, tagNode, maxLines), maxWidth)
                : paint.measureText(text, tagNode, maxLines);
        return (int) widthPixel;
    }
}

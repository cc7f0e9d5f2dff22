/*
 * ReplacementSpan that keeps the text's normal width but draws it with its glyph box centred in
 * the line's vertical bounds; CountDownTextView uses it for the colons.
 */
package com.sankuai.litho;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public final class VerticalCenterSpan extends ReplacementSpan {

    @Override
    public final int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fontMetricsInt) {

        // Font metrics are left unchanged, so the span does not alter line height.
        return (int) paint.measureText(text, start, end);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text,
                     int start, int end,
                     float x, int top, int y, int bottom,
                     Paint paint) {

        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Example: top 0, bottom 40, ascent -28 and descent 8 give 20 - (8 - 28) / 2 = 20 + 10 =
        // 30 as the baseline; integer division can shift this by a pixel.
        int transY = (top + bottom) / 2 - (fontMetricsInt.descent + fontMetricsInt.ascent) / 2;
        canvas.drawText(text, start, end, x, transY, paint);
    }
}

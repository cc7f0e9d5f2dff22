/*
 * Turns a laid-out text into one LineLayoutInfo per line, converting the Layout's pixel values to
 * dp by dividing by the display density. Cap height and x-height are measured once, from the
 * glyphs "T" and "x" on an enlarged copy of the paint, and every line shares them.
 */
package com.meituan.android.recce.views.text;

import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

/**
 * Measures each line of a laid-out text for the page's onTextLayout event.
 */
public final class FontMetricsUtil {

    private static final String CAP_HEIGHT_MEASUREMENT_TEXT = "T";
    private static final String X_HEIGHT_MEASUREMENT_TEXT = "x";
    /**
     * The glyphs are measured at this many times the text size, so the rounding of their bounds
     * to whole pixels stays small.
     */
    private static final float AMPLIFICATION_FACTOR = 100;

    private FontMetricsUtil() {
    }

    public static List<LineLayoutInfo> getFontMetrics(CharSequence text, Layout layout, TextPaint paint,
            DisplayMetrics displayMetrics) {
        float density = displayMetrics.density;
        // A copy, so the caller's paint keeps its text size.
        TextPaint amplifiedPaint = new TextPaint(paint);
        amplifiedPaint.setTextSize(amplifiedPaint.getTextSize() * AMPLIFICATION_FACTOR);
        Rect capHeightBounds = new Rect();
        amplifiedPaint.getTextBounds(CAP_HEIGHT_MEASUREMENT_TEXT, 0, CAP_HEIGHT_MEASUREMENT_TEXT.length(),
                capHeightBounds);
        // Worked example: bounds 1400 px tall at 100 times the size, with density 2, give 1400 /
        // 100 / 2 = 7 dp.
        double capHeight = capHeightBounds.height() / AMPLIFICATION_FACTOR / density;
        Rect xHeightBounds = new Rect();
        amplifiedPaint.getTextBounds(X_HEIGHT_MEASUREMENT_TEXT, 0, X_HEIGHT_MEASUREMENT_TEXT.length(),
                xHeightBounds);
        double xHeight = xHeightBounds.height() / AMPLIFICATION_FACTOR / density;

        List<LineLayoutInfo> lines = new ArrayList<>(layout.getLineCount());
        for (int i = 0; i < layout.getLineCount(); i++) {
            int top = layout.getLineTop(i);
            // Height is bottom minus top. The Layout reports ascent as a negative offset from the
            // baseline, so it is negated to give a positive ascender; for example, -30 px at
            // density 2 gives 15 dp.
            lines.add(new LineLayoutInfo(
                    text.subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString(),
                    layout.getLineLeft(i) / density,
                    top / density,
                    layout.getLineWidth(i) / density,
                    (layout.getLineBottom(i) - top) / density,
                    -layout.getLineAscent(i) / density,
                    layout.getLineDescent(i) / density,
                    capHeight,
                    xHeight));
        }
        return lines;
    }
}

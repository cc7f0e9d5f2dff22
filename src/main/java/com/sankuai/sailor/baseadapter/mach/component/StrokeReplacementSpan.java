/*
 * A ReplacementSpan that draws its text twice: first as an outline in the stroke color and width,
 * then filled in the paint's own color on top. Both passes are shifted right by the stroke width.
 * getSize reports the width plus twice the stroke width. When the span covers the whole text,
 * getSize also stretches the font metrics by half the stroke above and below.
 */
package com.sankuai.sailor.baseadapter.mach.component;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public class StrokeReplacementSpan extends ReplacementSpan {
    private final int mStrokeColor;
    private final int mStrokeWidth;
    /**
     * getSize reuses this rectangle for the measured text bounds, so each call overwrites it.
     */
    private Rect mRect = new Rect();

    public StrokeReplacementSpan(int strokeWidth, int strokeColor) {
        super();
        this.mStrokeColor = strokeColor;
        this.mStrokeWidth = strokeWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, float x, int top, int baseLine, int bottom, @NonNull Paint paint) {
        // Color and style are saved because the paint belongs to the text view, and the fill pass
        // must draw with the original values.
        int originColor = paint.getColor();
        Paint.Style originStyle = paint.getStyle();
        canvas.save();
        // The translate sits inside save/restore, so the shift applies only to this span's
        // drawing.
        canvas.translate(mStrokeWidth, 0);
        paint.setColor(mStrokeColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(mStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        // Outline pass. The fill pass below uses the same x and baseline, so the fill covers the
        // inner half of the stroke.
        canvas.drawText(text, start, end, x, baseLine, paint);
        paint.setColor(originColor);
        paint.setStyle(originStyle);
        canvas.drawText(text, start, end, x, baseLine, paint);
        canvas.restore();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, Paint.FontMetricsInt fm) {
        // The width comes from the glyph bounds of the measured range rather than from the advance
        // width.
        getTextBounds(paint, text, start, end, mRect);
        // 整段文本时按文字边界加半个描边宽度设置上下边界
        if (fm != null && text.length() == end - start) {
            // Half the stroke uses integer division. With a stroke of 3, top moves from -20 to -21
            // and bottom from 5 to 6.
            fm.top = mRect.top - mStrokeWidth / 2;
            fm.bottom = mRect.bottom + mStrokeWidth / 2;
        }
        // For bounds 40 px wide and a stroke width of 2, the span takes 40 + 2*2 = 44 px.
        return mRect.width() + mStrokeWidth * 2;
    }


    /**
     * Copies the chars from start to end into a new array for the char-array form of
     * Paint.getTextBounds. When start equals end, the array is empty.
     */
    public void getTextBounds(Paint paint, CharSequence str, @IntRange(from = 0) int start, @IntRange(from = 0) int end, Rect bounds) {
        int textLength = end - start;
        char[] textArray = new char[textLength];
        TextUtils.getChars(str, start, end, textArray, 0);
        paint.getTextBounds(textArray, 0, textLength, bounds);
    }
}

/*
 * Builds a pair of anti-aliased paints for canvas drawing, one that strokes outlines and one that
 * fills shapes. Callers share and change these two public instances directly.
 */
package com.meituan.msi.api.component.canvas;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.meituan.msi.api.component.canvas.view.MsiPaint;
import com.meituan.msi.util.DisplayUtils;

import java.util.Stack;

public final class CanvasPaints {

    public final MsiPaint strokePaint;
    public final MsiPaint fillPaint;

    public CanvasPaints() {
        Paint mClearPaint = new Paint();
        strokePaint = new MsiPaint();
        fillPaint = new MsiPaint();
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint.setAntiAlias(true);
        fillPaint.setAntiAlias(true);
        // The default line width is 1dp converted to device pixels, so it looks equally thick on
        // screens of any density.
        strokePaint.setStrokeWidth(DisplayUtils.dpToPx(1.0F));
        fillPaint.setStrokeWidth(DisplayUtils.dpToPx(1.0F));

        new Stack<>();
        new Stack<>();
        PorterDuffXfermode mXfermodeClear = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        mClearPaint.setXfermode(mXfermodeClear);
    }
}

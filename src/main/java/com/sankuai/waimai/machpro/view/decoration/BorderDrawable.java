package com.sankuai.waimai.machpro.view.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * A component's border for a width x height box at the origin: a stroke along the corner radii,
 * inset by half its width so it stays inside the box. Nothing is drawn without a width and colour.
 */
public final class BorderDrawable {

    public float borderWidth;
    public int borderColor;
    public int width;
    public int height;
    public float[] radii = new float[8];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BorderDrawable() {
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void drawBorder(Canvas canvas) {
        if (borderWidth <= 0 || borderColor == 0 || width <= 0 || height <= 0) {
            return;
        }
        float half = borderWidth / 2;
        float[] inner = new float[8];
        for (int i = 0; i < 8; i++) {
            inner[i] = Math.max(0, radii[i] - half);
        }
        Path path = new Path();
        path.addRoundRect(new RectF(half, half, width - half, height - half), inner, Path.Direction.CW);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        canvas.drawPath(path, paint);
    }
}

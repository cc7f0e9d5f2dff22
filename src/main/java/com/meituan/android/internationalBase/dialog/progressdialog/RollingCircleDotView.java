/*
 * Draws three horizontally spaced dots centered in the view, one light grey and two dark grey. The
 * mode value decides which dot is light. Radius and spacing are converted from dp to pixels in the
 * constructor, and onDraw recomputes the dot positions from the current width and height on every
 * draw.
 */
package com.meituan.android.internationalBase.dialog.progressdialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.internationalBase.utils.DisplayUtils;

public class RollingCircleDotView extends View {
    public final int mode;
    public final Paint paint;
    /**
     * The constructor replaces both of these defaults with dp-converted pixel values.
     */
    public int dotRadius = 3;
    public int dotSpacing = 8;
    public static final int lightColor = Color.parseColor("#EEEEEE");
    public static final int darkColor = Color.parseColor("#888888");


    public RollingCircleDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Mode is final and fixed to 1 here, so onDraw always lights the left dot.
        mode = 1;
        dotRadius = DisplayUtils.dp2px(context, 3.5f);
        // The spacing is the distance between neighbouring dot centers, not the gap between their
        // edges.
        dotSpacing = DisplayUtils.dp2px(context, 15f);
        paint = new Paint();
        paint.setAntiAlias(true);
        new Handler();
    }

    public void setFlag(boolean show) {

    }

    /**
     * Dots sit on the vertical middle line; for example, a width of 200 with dotSpacing 30 puts
     * the centers at x 70, 100 and 130.
     */
    public final void drawDots(Canvas canvas, int width, int height, int leftColor, int midColor, int rightColor) {
        paint.setColor(leftColor);
        canvas.drawCircle(width / 2f - dotSpacing, height / 2f, dotRadius, paint);

        paint.setColor(midColor);
        canvas.drawCircle(width / 2f, height / 2f, dotRadius, paint);

        paint.setColor(rightColor);
        canvas.drawCircle(width / 2f + dotSpacing, height / 2f, dotRadius, paint);
    }


    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // mode selects which of the three dots is drawn in the light color
        switch (mode) {
            case 1:
                drawDots(canvas, width, height, lightColor, darkColor, darkColor);
                break;
            case 2:
                drawDots(canvas, width, height, darkColor, lightColor, darkColor);
                break;
            case 3:
                drawDots(canvas, width, height, darkColor, darkColor, lightColor);
                break;
        }

    }
}

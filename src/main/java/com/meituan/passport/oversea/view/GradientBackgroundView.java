/*
 * Paints a layout background in two layers: a linear gradient filling the whole view, and over it
 * a gradient-filled circle centred on the top-right corner. init prepares two anti-aliased paints
 * and the radius. onSizeChanged builds their shaders from the new size. onDraw paints only the
 * layers that already have a shader, so nothing is drawn before the first non-zero size arrives.
 */
package com.meituan.passport.oversea.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class GradientBackgroundView extends LinearLayout {
    public Paint circlePaint;
    public float circleRadius;
    public Paint topPaint;

    public GradientBackgroundView(Context context) {
        super(context);
        init();
    }

    public final void init() {
        // LinearLayout skips onDraw by default, so without this call neither gradient would ever
        // be painted.
        setWillNotDraw(false);
        // Forces left-to-right layout, so children are not mirrored in right-to-left locales.
        setLayoutDirection(0);
        this.topPaint = new Paint();
        this.topPaint.setAntiAlias(true);
        this.circlePaint = new Paint();
        this.circlePaint.setAntiAlias(true);
        // The radius is half the screen width, not half the view width: a 1080 px wide screen
        // gives 540 px whatever size the view has.
        this.circleRadius = getResources().getDisplayMetrics().widthPixels / 2.0f;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        if (this.topPaint.getShader() != null) {
            canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), this.topPaint);
        }
        if (this.circlePaint.getShader() != null) {
            // The centre is the top-right corner, so only the circle's lower-left quarter falls
            // inside the view.
            canvas.drawCircle(getWidth(), 0.0f, this.circleRadius, this.circlePaint);
        }
        super.onDraw(canvas);
    }

    @Override // android.view.View
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // A zero width or height keeps the previous shaders, or none, since a gradient with a
        // zero-length vector is not built.
        if (i > 0 && i2 > 0) {
            // The gradient runs from the bottom-left corner (0, height) to the top-right corner
            // (width, 0).
            this.topPaint.setShader(new LinearGradient(0.0f, i2, i, 0.0f, -608, -68995, Shader.TileMode.CLAMP));
            // The gradient runs from (width, radius) toward (width - radius, 0), across the
            // visible quarter of the circle.
            this.circlePaint.setShader(new LinearGradient(i, this.circleRadius, i - this.circleRadius, 0.0f, -3739, -4507, Shader.TileMode.CLAMP));
        }
    }

    public GradientBackgroundView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public GradientBackgroundView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init();
    }
}

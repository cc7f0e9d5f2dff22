/*
 * Paints a linear gradient as a full-size rectangle in onDraw, using one Paint whose shader
 * updateShader rebuilds whenever the colours, locations, points or size change. Points are kept as
 * fractions and multiplied by the current width and height only when the shader is built, so a
 * resize calls updateShader again through onSizeChanged.
 */
package com.meituan.android.recce.views.linear_gradient;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.meituan.android.recce.views.view.RecceViewGroup;

/**
 * The "RECLinearGradient" view: a view group that paints a linear gradient under its children.
 * Start and end are fractions of the view's size (top to bottom unless given); locations, when
 * there is one for each colour, place the colours along the line, else they are spread evenly.
 */
public class RecceLinearGradientView extends RecceViewGroup {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] mColors;
    private float[] mLocations;
    /**
     * The defaults run from (0,0) to (0,1), top-left to bottom-left: a vertical gradient.
     */
    private float[] mStartPoint = {0f, 0f};
    private float[] mEndPoint = {0f, 1f};

    public RecceLinearGradientView(Context context) {
        super(context);
        // A view group skips onDraw by default; without this call the gradient would never paint.
        setWillNotDraw(false);
    }

    public void setColors(int[] colors) {
        mColors = colors;
        updateShader();
    }

    public void setLocations(double[] locations) {
        mLocations = toFloats(locations);
        updateShader();
    }

    public void setStartPoint(double[] point) {
        // A null point or one without exactly two values is ignored, and the previous point stays.
        if (point != null && point.length == 2) {
            mStartPoint = toFloats(point);
            updateShader();
        }
    }

    public void setEndPoint(double[] point) {
        if (point != null && point.length == 2) {
            mEndPoint = toFloats(point);
            updateShader();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPaint.getShader() != null) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        }
    }

    private void updateShader() {
        int width = getWidth();
        int height = getHeight();
        // Fewer than two colours, or a view not yet measured, clears the shader so that nothing is
        // drawn; LinearGradient with a colour array needs at least two colours.
        if (mColors == null || mColors.length < 2 || width == 0 || height == 0) {
            mPaint.setShader(null);
            invalidate();
            return;
        }
        // Locations are used only when there is one for each colour; e.g. 3 colours with 2
        // locations are spread evenly.
        float[] positions = mLocations != null && mLocations.length == mColors.length ? mLocations : null;
        // Example: start (0,0) and end (0,1) on a 200x100 view give a line from (0,0) to (0,100);
        // CLAMP extends the end colours past both ends.
        mPaint.setShader(new LinearGradient(
                mStartPoint[0] * width, mStartPoint[1] * height,
                mEndPoint[0] * width, mEndPoint[1] * height,
                mColors, positions, Shader.TileMode.CLAMP));
        invalidate();
    }

    private static float[] toFloats(double[] values) {
        if (values == null) {
            return null;
        }
        float[] result = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (float) values[i];
        }
        return result;
    }
}

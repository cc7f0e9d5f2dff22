package com.sankuai.sailor.baseadapter.widget.corner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounds the corners of the view it serves: the radius comes from the view's android:radius
 * attribute, and the drawing between beforeDraw and afterDraw is clipped to the rounded bounds.
 */
public final class CornerDelegate {
    private final View view;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;
    /**
     * Width over height for views that size themselves by it; zero or below means none is set.
     */
    public float aspectRatio;

    public CornerDelegate(View view) {
        this.view = view;
    }

    public void init(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.radius});
        radius = array.getDimension(0, 0f);
        array.recycle();
    }

    public void beforeDraw(Canvas canvas) {
        canvas.save();
        if (radius > 0) {
            bounds.set(0, 0, view.getWidth(), view.getHeight());
            clipPath.reset();
            clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
    }

    public void afterDraw(Canvas canvas) {
        canvas.restore();
    }
}

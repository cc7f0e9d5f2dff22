/*
 * Holds mounted child views and drawables together. Drawables sit in a list, are registered so
 * they can invalidate this view, are painted in onDraw and get the host's whole size at layout.
 * Child views are measured with the parent's specs and placed at the top-left at their measured
 * size. Only mountDrawable and unmountAll change the drawable list.
 */
package com.facebook.litho;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Litho's ComponentHost: a view that holds the mounted views and drawables of
 * components, each in the bounds it was given.
 */
public class ComponentHost extends ViewGroup {
    /**
     * The list order is the paint order, so later drawables are painted over earlier ones.
     */
    private final List<Drawable> drawables = new ArrayList<>();

    public ComponentHost(Context context) {
        this(context, null);
    }

    public ComponentHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroup skips onDraw by default, and without this the mounted drawables would never be
        // painted.
        setWillNotDraw(false);
    }

    /** The mounted drawables. */
    public List<Drawable> getDrawables() {
        // A copy, so callers cannot change the mounted list through it.
        return new ArrayList<>(drawables);
    }

    void mountDrawable(Drawable drawable) {
        drawables.add(drawable);
        // Registering this view as the callback lets the drawable's invalidations reach this view,
        // which verifyDrawable accepts for listed drawables.
        drawable.setCallback(this);
        invalidate();
    }

    void unmountAll() {
        for (Drawable drawable : drawables) {
            // Callbacks are cleared before the list is emptied, so unmounted drawables stop
            // invalidating this view.
            drawable.setCallback(null);
        }
        drawables.clear();
        removeAllViews();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return drawables.contains(who) || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Drawable drawable : drawables) {
            drawable.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            // Each child gets the parent's specs unchanged and the host takes the largest sizes;
            // children of 100x40 and 60x80 give 100x80 before resolveSize applies the specs.
            child.measure(widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
        for (Drawable drawable : drawables) {
            // Drawables fill the host regardless of their intrinsic size; layout at 10,20,310,220
            // gives bounds 0,0,300,200.
            drawable.setBounds(0, 0, right - left, bottom - top);
        }
    }
}

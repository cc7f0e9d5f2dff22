/*
 * Draws a text layout inside this drawable's bounds. e() stores the text, its layout, colors and
 * spans, and hands the image spans' drawables this drawable's callback. draw() paints nothing
 * until e() has given a layout, and again after j() detaches those drawables and clears the state.
 * State changes only redraw when a stateful color list is set.
 */
package com.facebook.litho.widget;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;

/**
 * Stands in for Litho's TextDrawable under its minified name: draws a laid-out text. e() mounts
 * the text and its layout, j() releases them, c() gives the text.
 */
public class u extends Drawable {
    private CharSequence text;
    private Layout layout;
    private float layoutTranslationY;
    private boolean clipToBounds;
    private ColorStateList colorStateList;
    private int userColor;
    private ClickableSpan[] clickableSpans;
    private ImageSpan[] imageSpans;
    private int highlightColor;

    public void e(CharSequence text, Layout layout, float layoutTranslationY, boolean clipToBounds,
            ColorStateList colorStateList, int userColor, ClickableSpan[] clickableSpans,
            ImageSpan[] imageSpans, Object touchListener, int highlightColor, int flags) {
        this.text = text;
        this.layout = layout;
        this.layoutTranslationY = layoutTranslationY;
        this.clipToBounds = clipToBounds;
        this.colorStateList = colorStateList;
        this.userColor = userColor;
        this.clickableSpans = clickableSpans;
        this.imageSpans = imageSpans;
        this.highlightColor = highlightColor;
        if (imageSpans != null) {
            for (ImageSpan span : imageSpans) {
                // The span drawables get the callback this drawable holds at mount time, so their
                // own redraw requests reach the same host.
                span.getDrawable().setCallback(getCallback());
            }
        }
        invalidateSelf();
    }

    public void j() {
        // Detaching comes before the array is cleared, while the span drawables can still be
        // reached.
        if (imageSpans != null) {
            for (ImageSpan span : imageSpans) {
                span.getDrawable().setCallback(null);
            }
        }
        text = null;
        layout = null;
        clickableSpans = null;
        imageSpans = null;
        colorStateList = null;
        invalidateSelf();
    }

    public CharSequence c() {
        return text;
    }

    @Override
    public void draw(Canvas canvas) {
        if (layout == null) {
            return;
        }
        Rect bounds = getBounds();
        int save = canvas.save();
        // The vertical offset moves the layout within the bounds, so the clip below subtracts it
        // to stay on the bounds.
        canvas.translate(bounds.left, bounds.top + layoutTranslationY);
        if (clipToBounds) {
            // For example, a 100×40 bounds with an offset of 5 clips y from -5 to 35, which lands
            // on screen rows 0 to 40.
            canvas.clipRect(0, -layoutTranslationY, bounds.width(), bounds.height() - layoutTranslationY);
        }
        // The color comes from the state list for the current state, or userColor when there is no
        // list; a result of 0 leaves the paint's color unchanged.
        int color = colorStateList != null ? colorStateList.getColorForState(getState(), userColor) : userColor;
        if (color != 0) {
            layout.getPaint().setColor(color);
        }
        layout.draw(canvas);
        // Restoring to the saved count undoes the translate and the clip.
        canvas.restoreToCount(save);
    }

    @Override
    public boolean isStateful() {
        return colorStateList != null && colorStateList.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        if (isStateful()) {
            invalidateSelf();
            return true;
        }
        return false;
    }

    @Override
    public void setAlpha(int alpha) {
        if (layout != null) {
            layout.getPaint().setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (layout != null) {
            layout.getPaint().setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

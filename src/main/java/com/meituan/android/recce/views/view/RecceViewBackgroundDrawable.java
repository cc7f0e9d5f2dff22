/*
 * Paints a view's background as a rounded-rectangle fill followed by a border. Setters store
 * per-edge widths and colours in arrays indexed by edge value, and per-corner radii, with NaN in
 * unset slots; each setter invalidates the drawable. At draw time each physical side resolves its
 * value through its start/end, own, axis and all entries, following the layout direction, and each
 * corner falls back to the shared radius. When all four sides share one width and colour, the
 * border is one stroke along the rounded outline in the chosen dash style; otherwise each side is
 * drawn as a solid rectangular band. The drawable alpha scales every colour it paints.
 */
package com.meituan.android.recce.views.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Locale;

/**
 * The background of a Recce view: its colour, rounded corners, and borders with their own width,
 * colour and style on each edge. Edges are the Yoga edge values the view managers pass (left 0,
 * top 1, right 2, bottom 3, start 4, end 5, horizontal 6, vertical 7, all 8); corners are the
 * ordinals of BorderRadiusLocation.
 */
public class RecceViewBackgroundDrawable extends Drawable {

    /**
     * Indices into the three border arrays; they equal the edge values the setters take, so a
     * setter's position is stored as given.
     */
    private static final int LEFT = 0;
    private static final int TOP = 1;
    private static final int RIGHT = 2;
    private static final int BOTTOM = 3;
    private static final int START = 4;
    private static final int END = 5;
    private static final int HORIZONTAL = 6;
    private static final int VERTICAL = 7;
    private static final int ALL = 8;

    public enum BorderStyle {
        SOLID,
        DASHED,
        DOTTED;

        /**
         * Dashed gives dashes and gaps three border widths long; dotted gives one border width
         * each, so width 2 yields 6-on/6-off and 2-on/2-off. SOLID and null return no effect, so
         * the stroke is continuous.
         */
        @Nullable
        public static PathEffect getPathEffect(BorderStyle style, float borderWidth) {
            if (style == null) {
                return null;
            }
            switch (style) {
                case DASHED:
                    return new DashPathEffect(new float[]{borderWidth * 3, borderWidth * 3, borderWidth * 3, borderWidth * 3}, 0);
                case DOTTED:
                    return new DashPathEffect(new float[]{borderWidth, borderWidth, borderWidth, borderWidth}, 0);
                default:
                    return null;
            }
        }
    }

    /**
     * Ordinals 0 to 3 index cornerRadii; radii() reads them clockwise from top-left.
     */
    public enum BorderRadiusLocation {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_RIGHT,
        BOTTOM_LEFT
    }

    private final Context context;
    /**
     * One paint serves the fill, the stroke and the edge bands, so draw sets style, path effect
     * and colour before each use.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * path and rect are reused and rebuilt from the bounds on every draw.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();
    /** Widths, RGB parts and alphas per edge value; NaN where unset. */
    private final float[] borderWidth = new float[9];
    private final float[] borderRgb = new float[9];
    private final float[] borderAlpha = new float[9];
    /**
     * Per-corner radii by BorderRadiusLocation ordinal; NaN falls back to radius.
     */
    private final float[] cornerRadii = new float[4];
    /**
     * Radius for every corner without its own; NaN or negative gives a square corner.
     */
    private float radius = Float.NaN;
    private int color = Color.TRANSPARENT;
    /**
     * Drawable alpha, 0 to 255, multiplied into every painted colour.
     */
    private int alpha = 255;
    /**
     * Null draws a continuous stroke.
     */
    @Nullable private BorderStyle borderStyle;
    /** The layout direction that start and end resolve against; -1 leaves it to the context. */
    private int resolvedLayoutDirection = -1;

    public RecceViewBackgroundDrawable(Context context) {
        this.context = context;
        // NaN marks every slot unset, so resolve can fall through to wider entries.
        Arrays.fill(borderWidth, Float.NaN);
        Arrays.fill(borderRgb, Float.NaN);
        Arrays.fill(borderAlpha, Float.NaN);
        Arrays.fill(cornerRadii, Float.NaN);
    }

    public void setColor(int color) {
        this.color = color;
        invalidateSelf();
    }

    public int getColor() {
        return color;
    }

    public void setBorderWidth(int position, float width) {
        // Positions outside 0 to 8 are dropped without a redraw.
        if (position >= 0 && position < borderWidth.length) {
            borderWidth[position] = width;
            invalidateSelf();
        }
    }

    /**
     * rgb holds the lower 24 bits of the colour and alpha its top byte; NaN unsets the edge.
     */
    public void setBorderColor(int position, float rgb, float alpha) {
        if (position >= 0 && position < borderRgb.length) {
            borderRgb[position] = rgb;
            borderAlpha[position] = alpha;
            invalidateSelf();
        }
    }

    /**
     * Unknown style names leave the border solid.
     */
    public void setBorderStyle(@Nullable String style) {
        BorderStyle parsed = null;
        if (style != null) {
            try {
                // valueOf needs the upper-case constant name, so "dashed" maps to DASHED; any
                // other name throws and leaves parsed null.
                parsed = BorderStyle.valueOf(style.toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                parsed = null;
            }
        }
        borderStyle = parsed;
        invalidateSelf();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidateSelf();
    }

    public void setRadius(float radius, int position) {
        // Only locations 0 to 3 are stored; any other position is dropped.
        if (position >= 0 && position < cornerRadii.length) {
            cornerRadii[position] = radius;
            invalidateSelf();
        }
    }

    /** The edge's own value, else its axis (horizontal or vertical), else the value for all. */
    private static float resolve(float[] values, int edge, int axis, int alias) {
        // The start or end entry is checked before the edge's own entry, so in LTR with start 4
        // and left 2, the left side resolves to 4.
        if (alias >= 0 && !Float.isNaN(values[alias])) {
            return values[alias];
        }
        if (!Float.isNaN(values[edge])) {
            return values[edge];
        }
        if (!Float.isNaN(values[axis])) {
            return values[axis];
        }
        // May still be NaN; width() and borderColor() turn that into a default.
        return values[ALL];
    }

    public void setResolvedLayoutDirection(int layoutDirection) {
        // Redraws only when the direction really changes.
        if (resolvedLayoutDirection != layoutDirection) {
            resolvedLayoutDirection = layoutDirection;
            invalidateSelf();
        }
    }

    private boolean isRtl() {
        // Any explicit value other than RTL counts as left-to-right; with no explicit value, a
        // null context also means left-to-right.
        if (resolvedLayoutDirection != -1) {
            return resolvedLayoutDirection == android.view.View.LAYOUT_DIRECTION_RTL;
        }
        return context != null
                && context.getResources().getConfiguration().getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Left takes start in LTR and end in RTL, right the opposite; any edge other than left, right
     * or top resolves as bottom.
     */
    private float edgeValue(float[] values, int edge) {
        boolean rtl = isRtl();
        switch (edge) {
            case LEFT:
                return resolve(values, LEFT, HORIZONTAL, rtl ? END : START);
            case RIGHT:
                return resolve(values, RIGHT, HORIZONTAL, rtl ? START : END);
            case TOP:
                return resolve(values, TOP, VERTICAL, -1);
            default:
                return resolve(values, BOTTOM, VERTICAL, -1);
        }
    }

    private float width(int edge) {
        float w = edgeValue(borderWidth, edge);
        // Unset or negative widths become 0.
        return Float.isNaN(w) || w < 0 ? 0 : w;
    }

    private int borderColor(int edge) {
        float rgb = edgeValue(borderRgb, edge);
        float a = edgeValue(borderAlpha, edge);
        // Without both an RGB part and an alpha, the side is black.
        if (Float.isNaN(rgb) || Float.isNaN(a)) {
            return Color.BLACK;
        }
        // Example: alpha 128 and rgb 0xFF0000 give 0x80FF0000.
        return ((int) a << 24) | ((int) rgb & 0x00FFFFFF);
    }

    private float corner(int location) {
        float r = cornerRadii[location];
        if (Float.isNaN(r)) {
            r = radius;
        }
        // Example: a corner of NaN with radius 8 gives 8; a corner of -3 gives 0.
        return Float.isNaN(r) || r < 0 ? 0 : r;
    }

    private float[] radii() {
        float tl = corner(BorderRadiusLocation.TOP_LEFT.ordinal());
        float tr = corner(BorderRadiusLocation.TOP_RIGHT.ordinal());
        float br = corner(BorderRadiusLocation.BOTTOM_RIGHT.ordinal());
        float bl = corner(BorderRadiusLocation.BOTTOM_LEFT.ordinal());
        // addRoundRect takes an x and a y radius per corner, clockwise from top-left, so repeating
        // each value makes every corner circular.
        return new float[]{tl, tl, tr, tr, br, br, bl, bl};
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float[] radii = radii();
        rect.set(bounds);
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        // The fill is skipped when the colour's alpha scaled by the drawable alpha is 0.
        int fill = multiplyAlpha(color, alpha);
        if (Color.alpha(fill) != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setPathEffect(null);
            paint.setColor(fill);
            canvas.drawPath(path, paint);
        }
        float left = width(LEFT);
        float top = width(TOP);
        float right = width(RIGHT);
        float bottom = width(BOTTOM);
        // With no border on any side, the draw ends after the fill.
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return;
        }
        int leftColor = borderColor(LEFT);
        // The single-stroke path is taken only when every side has the same width and colour.
        if (left == top && left == right && left == bottom
                && leftColor == borderColor(TOP) && leftColor == borderColor(RIGHT) && leftColor == borderColor(BOTTOM)) {
            // One stroke along the rounded outline, inset by half its width.
            float half = left / 2;
            // A stroke is centred on its path, so insetting by half the width keeps it inside the
            // bounds; inner radii shrink by the same half, not below 0. Width 4 with radius 10
            // gives a rect inset by 2 with radius 8.
            rect.set(bounds.left + half, bounds.top + half, bounds.right - half, bounds.bottom - half);
            float[] inner = new float[8];
            for (int i = 0; i < 8; i++) {
                inner[i] = Math.max(0, radii[i] - half);
            }
            path.reset();
            path.addRoundRect(rect, inner, Path.Direction.CW);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(left);
            // Dash lengths scale with the stroke width.
            paint.setPathEffect(BorderStyle.getPathEffect(borderStyle, left));
            paint.setColor(multiplyAlpha(leftColor, alpha));
            canvas.drawPath(path, paint);
            return;
        }
        // Edges of their own: each is a band along its side of the bounds.
        paint.setStyle(Paint.Style.FILL);
        // Bands are plain solid rectangles with no dash effect or corner rounding. Where two bands
        // meet, the later one paints the corner: top over left, right over top, bottom over both.
        paint.setPathEffect(null);
        drawEdge(canvas, leftColor, left, bounds.left, bounds.top, bounds.left + left, bounds.bottom);
        drawEdge(canvas, borderColor(TOP), top, bounds.left, bounds.top, bounds.right, bounds.top + top);
        drawEdge(canvas, borderColor(RIGHT), right, bounds.right - right, bounds.top, bounds.right, bounds.bottom);
        drawEdge(canvas, borderColor(BOTTOM), bottom, bounds.left, bounds.bottom - bottom, bounds.right, bounds.bottom);
    }

    private void drawEdge(Canvas canvas, int edgeColor, float width, float l, float t, float r, float b) {
        // A zero-width side draws nothing, even when it has a colour.
        if (width <= 0) {
            return;
        }
        paint.setColor(multiplyAlpha(edgeColor, alpha));
        canvas.drawRect(l, t, r, b, paint);
    }

    private static int multiplyAlpha(int color, int alpha) {
        // Integer scaling: alpha 200 with drawable alpha 128 gives 200*128/255 = 100.
        int a = Color.alpha(color) * alpha / 255;
        return (a << 24) | (color & 0x00FFFFFF);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Judged from the fill colour and drawable alpha only; borders do not count.
        int a = Color.alpha(multiplyAlpha(color, alpha));
        return a == 255 ? PixelFormat.OPAQUE : a == 0 ? PixelFormat.TRANSPARENT : PixelFormat.TRANSLUCENT;
    }
}

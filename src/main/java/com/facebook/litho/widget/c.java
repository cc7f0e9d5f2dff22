/*
 * Builds and draws a box shadow: q0 makes a fresh component and a builder pointing at it, the T,
 * Q, P, R and S setters write straight into that component, and i() hands it out and clears the
 * builder, so the setters only work between q0 and i(). On mount, C copies the component's radius,
 * colour, corner radii and offsets into a ShadowDrawable. The drawable then rebuilds and paints
 * its rounded path on every draw.
 */
package com.facebook.litho.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentLifecycle;
import com.facebook.litho.SizeSpec;
import com.facebook.litho.t1;
import com.facebook.litho.w0;

/**
 * Shadow component of a flex container: a drawable that paints the box's shadow (blur radius,
 * colour, corner radii and offset) behind the container's children.
 */
public final class c extends com.facebook.litho.i {
    int shadowRadius;
    int shadowColor;
    /**
     * P stores its int radii here as floats; ShadowDrawable.set spreads each entry over an x and a
     * y slot.
     */
    final float[] cornerRadii = new float[4];
    int offsetX;
    int offsetY;

    public static a_2 q0(ComponentContext context) {
        a_2 builder = new a_2();
        com.facebook.litho.widget.c component = new com.facebook.litho.widget.c();
        builder.x(0, 0, component, context);
        builder.b = component;
        return builder;
    }

    @Override
    public final String Z() {
        return "Shadow";
    }

    @Override
    public final boolean t() {
        return true;
    }

    @Override
    public final ComponentLifecycle.MountType n() {
        return ComponentLifecycle.MountType.DRAWABLE;
    }

    @Override
    public final Object z(ComponentContext context) {
        return new ShadowDrawable();
    }

    @Override
    public final void B(ComponentContext context, w0 node, int widthSpec, int heightSpec, t1 size) {
        // The size comes from the two specs through SizeSpec.b alone, since a drawable has no
        // content of its own to measure.
        size.a = SizeSpec.b(widthSpec);
        size.b = SizeSpec.b(heightSpec);
    }

    @Override
    public final void C(ComponentContext context, Object content) {
        ((ShadowDrawable) content).set(this);
    }

    /** Paints a rounded box, inset by the blur so the shadow fits, with the shadow layer under it. */
    static final class ShadowDrawable extends Drawable {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Path path = new Path();
        /**
         * Path.addRoundRect takes eight values, an x and y radius for each of the four corners.
         */
        final float[] radii = new float[8];
        /**
         * Copied from the blur radius, so the box shrinks by that amount on each side.
         */
        int inset;

        final void set(com.facebook.litho.widget.c shadow) {
            inset = shadow.shadowRadius;
            // Left top, right top, right bottom, left bottom; each corner takes x and y.
            for (int corner = 0; corner < 4; corner++) {
                // For corner 2 (right bottom), the radius fills radii[4] and radii[5].
                radii[corner * 2] = shadow.cornerRadii[corner];
                radii[corner * 2 + 1] = shadow.cornerRadii[corner];
            }
            paint.setColor(shadow.shadowColor);
            // The box itself is filled in the shadow colour too, and the blur is cast around it,
            // shifted by the offsets.
            paint.setShadowLayer(shadow.shadowRadius, shadow.offsetX, shadow.offsetY, shadow.shadowColor);
            // Without this the host would keep showing the old shadow until something else redraws
            // it.
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            RectF box = new RectF(getBounds());
            // With 100 by 60 bounds and a radius of 8, the box becomes 84 by 44 starting at (8,
            // 8), which leaves room for the blur.
            box.inset(inset, inset);
            // Without the reset, each draw would add one more rounded rect to the same path.
            path.reset();
            path.addRoundRect(box, radii, Path.Direction.CW);
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // The area around the rounded corners and the blurred edge are not opaque.
            return PixelFormat.TRANSLUCENT;
        }
    }

    /**
     * T the blur radius in px, Q the shadow colour, P the corner radii (left top, right top, right
     * bottom, left bottom), R and S the horizontal and vertical offsets.
     */
    public static final class a_2 extends com.facebook.litho.i.a_2 {
        public com.facebook.litho.widget.c b;

        @Override
        public final void K() {
            super.K();
            this.b = null;
        }

        @Override
        public final com.facebook.litho.i.a_2 t() {
            return this;
        }

        @Override
        public final com.facebook.litho.i i() {
            com.facebook.litho.widget.c component = this.b;
            // K() clears b, so the component is read out first.
            K();
            return component;
        }

        public final a_2 T(int shadowRadius) {
            b.shadowRadius = shadowRadius;
            return this;
        }

        public final a_2 Q(int shadowColor) {
            b.shadowColor = shadowColor;
            return this;
        }

        public final a_2 P(int leftTop, int rightTop, int rightBottom, int leftBottom) {
            b.cornerRadii[0] = leftTop;
            b.cornerRadii[1] = rightTop;
            b.cornerRadii[2] = rightBottom;
            b.cornerRadii[3] = leftBottom;
            return this;
        }

        public final a_2 R(int offsetX) {
            b.offsetX = offsetX;
            return this;
        }

        public final a_2 S(int offsetY) {
            b.offsetY = offsetY;
            return this;
        }
    }
}

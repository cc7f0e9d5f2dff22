/*
 * Litho reference support for DynamicImageDrawable. create() returns a builder around a fresh
 * DrawableReference; setDrawable fills it, and b() yields the reference itself. Each reference is
 * bound to one lazily created shared DrawableReferences, whose a() prepares the drawable and
 * returns it, and whose b() releases it. Two references are equal only when they hold the same
 * drawable instance.
 */
package com.sankuai.litho;

import android.graphics.drawable.Drawable;

import com.facebook.litho.ComponentContext;
import com.sankuai.litho.drawable.DelegateDrawable;
import com.sankuai.litho.drawable.DynamicImageDrawable;

public final class DrawableReferences extends com.facebook.litho.reference.d {

    public static DrawableReferences instance;

    public static DrawableReferenceBuilder create() {
        return new DrawableReferenceBuilder(new DrawableReference());
    }

    /**
     * Creates or gets the shared instance.
     *
     * @return {@code DrawableReferences}
     */
    private static DrawableReferences getInstance() {
        // Locking on the class keeps concurrent first calls from each creating their own shared
        // instance.
        synchronized (DrawableReferences.class) {
            if (instance == null) {
                instance = new DrawableReferences();
            }
            return instance;
        }
    }

    /**
     * Prepares the held drawable with -1 for both size values and returns it; a reference with no
     * drawable yields null.
     */
    @Override
    public final Object a(ComponentContext c, com.facebook.litho.reference.c reference) {
        DynamicImageDrawable drawable = ((DrawableReference) reference).drawable;
        if (drawable != null) {
            drawable.prepare(c, -1, -1);
        }
        return drawable;
    }

    /**
     * Releases the reference's own drawable, not the passed-in object, so release follows the
     * reference even if the object differs.
     */
    @Override
    public final void b(Drawable object, com.facebook.litho.reference.c reference) {
        DelegateDrawable drawable = (DelegateDrawable) object;
        final DynamicImageDrawable imageDrawable = ((DrawableReference) reference).drawable;
        if (imageDrawable != null) {
            imageDrawable.release();
        }
    }

    public static final class DrawableReference extends com.facebook.litho.reference.c<DelegateDrawable> {
        public DynamicImageDrawable drawable;

        public DrawableReference() {
            super(DrawableReferences.getInstance());
        }

        @Override
        public final String b() {
            return "DrawableReference";
        }

        /**
         * Equality uses identity of the drawables, so two references to equal but distinct
         * drawables are not equal; hashCode matches by using the drawable's hash, or 0 when none
         * is set.
         */
        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (null == other || getClass() != other.getClass()) {
                return false;
            }
            DrawableReference otherDrawableReference = (DrawableReference) other;
            return this.drawable == otherDrawableReference.drawable;
        }

        @Override
        public final int hashCode() {
            return null != drawable ? drawable.hashCode() : 0;
        }
    }

    public static final class DrawableReferenceBuilder extends com.facebook.litho.reference.c.a_2<DelegateDrawable> {

        public final DrawableReference reference;

        public DrawableReferenceBuilder(DrawableReference reference) {
            this.reference = reference;
        }

        @Override
        public final com.facebook.litho.reference.c<DelegateDrawable> b() {
            return reference;
        }

        /**
         * Writes into the shared reference object, so calls made after b() also change the
         * reference already handed out.
         */
        public final void setDrawable(DynamicImageDrawable drawable) {
            this.reference.drawable = drawable;
        }
    }
}

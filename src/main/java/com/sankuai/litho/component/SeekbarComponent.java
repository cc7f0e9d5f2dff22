/*
 * Wraps a StarRatingBar as a component with two optional props, an ImageLoader and a RatingNode.
 * create binds a pooled or new SeekbarBuilder to a fresh component, the setters fill its fields,
 * and i returns it while K sends the builder back to the pool. z creates the view and C applies
 * both props to it; c0 calls two instances equivalent when both props match by null-safe equals.
 */
package com.sankuai.litho.component;

import androidx.core.util.Pools;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentLifecycle;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.ResType;
import com.meituan.android.dynamiclayout.controller.presenter.ImageLoader;
import com.meituan.android.dynamiclayout.viewnode.RatingNode;
import com.sankuai.litho.StarRatingBar;

public final class SeekbarComponent extends com.facebook.litho.i {

    public static final Pools.SynchronizedPool<SeekbarBuilder> BUILDER_POOL =
            new Pools.SynchronizedPool<>(2);

    @Prop(optional = true, resType = ResType.NONE)
    public ImageLoader imageLoader;

    @Prop(optional = true, resType = ResType.NONE)
    public RatingNode data;

    /**
     * No setFlags to clear here: both props are optional and i checks none.
     */
    public static SeekbarBuilder create(
            ComponentContext context) {
        SeekbarBuilder builder = BUILDER_POOL.acquire();
        if (builder == null) {
            builder = new SeekbarBuilder();
        }
        SeekbarComponent SeekbarComponent = new SeekbarComponent();
        builder.x(0, 0, SeekbarComponent, context);
        builder.component = SeekbarComponent;
        return builder;
    }

    @Override
    public final Object z(ComponentContext c) {
        return new StarRatingBar(c);
    }

    /**
     * Sets the loader first, then either hands over the whole RatingNode or, when data is null,
     * zeroes stars, interval, max and current, clears both URLs and calls reload, so a view that
     * earlier got a RatingNode keeps none of its values.
     */
    @Override
    public final void C(ComponentContext context, Object mountedContent) {
        final StarRatingBar view = (StarRatingBar) mountedContent;
        final RatingNode data = this.data;
        view.setImageLoader(this.imageLoader);
        if (null != data) {
            view.setData(data);
        } else {
            view.setNumStars(0);
            view.setInterval(0F);
            view.setMax(0);
            view.setCurrent(0F);
            view.setLightUrl(null);
            view.setGreyUrl(null);
            view.reload();
        }
    }

    @Override
    public final boolean t() {
        return true;
    }

    @Override
    public final ComponentLifecycle.MountType n() {
        return ComponentLifecycle.MountType.VIEW;
    }
    @Override
    public final String Z() {
        return "Seekbar";
    }
    @Override
    public final int H() {
        return 30;
    }
    /**
     * Identity or equal X() values return true before any prop is read; otherwise imageLoader and
     * then data are compared, with nulls on both sides counting as equal.
     */
    @Override
    public final boolean c0(
            com.facebook.litho.i other) {
        if (this == other) {
            return true;
        }
        if (other == null || this.getClass() !=
                other.getClass()) {
            return false;
        }
        SeekbarComponent peerProps = this;
        SeekbarComponent next = (SeekbarComponent) other;
        if (peerProps.X() == next.X()) {
            return true;
        }
        if (Float.compare(0.0F, 0.0F) !=
                0) {
            return false;
        }
        if (!(peerProps.imageLoader == null ? next.imageLoader ==
                null : peerProps.imageLoader.equals(next.imageLoader))) {
            return false;
        }
        if (Float.compare(0.0F, 0.0F) !=
                0) {
            return false;
        }else if (!(peerProps.data == null ? next.data ==
                null : peerProps.data.equals(next.data))) {
            return false;
        }
        return true;
    }

    public static final class SeekbarBuilder extends com.facebook.litho.i.a_2 {

        public SeekbarComponent component;

        /**
         * Nulls component before returning the builder to the pool, which keeps at most two.
         */
        @Override
        public final void K() {
            super.K();
            this.component = null;
            BUILDER_POOL.release(this);
        }

        @Override
        public final com.facebook.litho.i.a_2 t() {
            return this;
        }

        public final void imageLoader(ImageLoader imageLoader) {
            component.imageLoader = imageLoader;
        }

        public final void data(@Deprecated RatingNode data) {
            component.data = data;
        }

        /**
         * The component is copied to a local because K clears the field before it is returned.
         */
        @Override
        public final com.facebook.litho.i i() {
            SeekbarComponent SeekbarComponent = this.component;
            K();
            return SeekbarComponent;
        }

    }
}

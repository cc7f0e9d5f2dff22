/*
 * Provides a component with no props that mounts as a drawable: z() creates an
 * EmptyCallbackDrawable, and nothing is ever bound to it. Builders are pooled like the other
 * components here, and every instance of the class compares equal.
 */
package com.sankuai.litho.component;

import androidx.core.util.Pools;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentLifecycle;

public final class EmptyViewComponent extends com.facebook.litho.i {
    public static final Pools.SynchronizedPool<Builder> pool
            = new Pools.SynchronizedPool<>(2);

    /**
     * With no props to compare, any non-null instance of this exact class returns true.
     */
    @Override
    public final boolean c0(com.facebook.litho.i _other) {
        if (this == _other) {
            return true;
        }
        if (_other == null || getClass() != _other.getClass()) {
            return false;
        }

        EmptyViewComponent _emptyViewComponent = (EmptyViewComponent) _other;

        return true;
    }

    @Override
    public final ComponentLifecycle.MountType n() {
        return ComponentLifecycle.MountType.DRAWABLE;
    }

    @Override
    public final boolean t() {
        return true;
    }


    @Override
    public final Object z(ComponentContext c) {
        return new com.sankuai.litho.drawable.EmptyCallbackDrawable();
    }

    @Override
    public final int H() {
        return 30;
    }

    @Override
    public final String Z() {
        return "EmptyView";
    }

    /**
     * A new component is created per call; the pooled Builder only carries it until i().
     */
    public static Builder createBuilder(ComponentContext c) {
        Builder b = pool.acquire();
        if (b == null) {
            b = new Builder();
        }
        EmptyViewComponent _emptyViewComponent = new EmptyViewComponent();
        b.x(0, 0, _emptyViewComponent, c);
        b.component = _emptyViewComponent;
        return b;
    }

    public static final class Builder extends com.facebook.litho.i.a_2 {
        public EmptyViewComponent component;

        /**
         * Nulls component before the Builder re-enters the two-slot pool, so a Builder is not used
         * after i().
         */
        @Override
        public final void K() {
            super.K();
            component = null;
            pool.release(this);
        }

        /**
         * Reads component before K() clears it; otherwise i() would return null.
         */
        @Override
        public final com.facebook.litho.i i() {
            EmptyViewComponent _emptyViewComponent = component;
            K();
            return _emptyViewComponent;
        }

        @Override
        public final com.facebook.litho.i.a_2 t() {
            return this;
        }
    }
}

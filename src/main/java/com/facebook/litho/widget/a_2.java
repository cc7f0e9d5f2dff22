package com.facebook.litho.widget;

import android.view.ViewGroup;

import androidx.core.util.Pools;

import com.facebook.litho.i;

/**
 * Stands in for Litho's ComponentRenderInfo under its minified name: a list item's component, its
 * layout params, the node it was built from (f) and its position mark (g). Built by {@link a_3},
 * which {@link #e()} takes from a pool of two that a built builder goes back to.
 */
public class a_2 implements q {
    private static final Pools.SynchronizedPool<a_3> BUILDER_POOL = new Pools.SynchronizedPool<>(2);
    private final i component;
    private final ViewGroup.MarginLayoutParams layoutParams;
    private final Object node;
    private final int position;

    a_2(a_3 builder) {
        this.component = builder.component;
        this.layoutParams = builder.layoutParams;
        this.node = builder.node;
        this.position = builder.position;
    }

    public i getComponent() {
        return component;
    }

    public ViewGroup.MarginLayoutParams getLayoutParams() {
        return layoutParams;
    }

    /** The node the item was built from. */
    public Object f() {
        return node;
    }

    /** The item's position mark. */
    public int g() {
        return position;
    }

    /** ComponentRenderInfo.create: a builder from the pool, or a new one when the pool is empty. */
    public static a_3 e() {
        a_3 builder = BUILDER_POOL.acquire();
        return builder != null ? builder : new a_3();
    }

    public static class a_3 {
        i component;
        ViewGroup.MarginLayoutParams layoutParams;
        Object node;
        int position = -1;

        public a_3 b(i component) {
            this.component = component;
            return this;
        }

        public a_3 e(ViewGroup.MarginLayoutParams layoutParams) {
            this.layoutParams = layoutParams;
            return this;
        }

        public a_3 c(Object node) {
            this.node = node;
            return this;
        }

        public a_3 d(int position) {
            this.position = position;
            return this;
        }

        /** Builds the render info; the builder is cleared and goes back to the pool. */
        public a_2 a() {
            a_2 info = new a_2(this);
            component = null;
            layoutParams = null;
            node = null;
            position = -1;
            BUILDER_POOL.release(this);
            return info;
        }
    }
}

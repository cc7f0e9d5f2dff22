/*
 * Defines a column layout component holding an optional child list, two YogaAlign values, a
 * YogaJustify and a YogaWrap. Callers get a builder from q0, set props and add children on it,
 * then call i or V, which returns the component and sends the builder back to the pool. K later
 * turns the props into a node with COLUMN flex direction, and c0 decides prop equality.
 */
package com.facebook.litho;

import androidx.core.util.Pools;

import com.facebook.litho.annotations.Prop;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaWrap;

import java.util.ArrayList;

import javax.annotation.Nullable;

public final class g extends i {
    @Prop(optional = true)
    @Nullable
    public ArrayList<i> p;
    @Prop(optional = true)
    @Nullable
    public YogaAlign q;
    @Prop(optional = true)
    @Nullable
    public YogaAlign r;
    @Prop(optional = true)
    @Nullable
    public YogaJustify s;
    @Prop(optional = true)
    @Nullable
    public YogaWrap t;

    /**
     * Every setter writes straight into the component b and returns the builder for chaining, so b
     * must be non-null: calling a setter after i, V or K dereferences null.
     */
    public static final class a_2 extends i.b {
        public g b;

        @Override
        public final void K() {
            super.K();
            this.b = null;
            // Release comes after b is cleared, so a pooled builder holds no component reference.
            g.u.release(this);
        }

        @Override
        public final i.b Q(YogaAlign yogaAlign) {
            this.b.q = yogaAlign;
            return this;
        }

        @Override
        public final i.b P(YogaAlign yogaAlign) {
            this.b.r = yogaAlign;
            return this;
        }

        @Override
        public final i.b T(YogaJustify yogaJustify) {
            this.b.s = yogaJustify;
            return this;
        }

        @Override
        public final i.b U(YogaWrap yogaWrap) {
            this.b.t = yogaWrap;
            return this;
        }

        @Override
        public final i.a_2 t() {
            return this;
        }

        @Override
        public final i i() {
            // The component is read into a local before K runs, because K sets b to null.
            g component = this.b;
            K();
            return component;
        }

        public final g V() {
            g component = this.b;
            K();
            return component;
        }

        @Override
        public final i.b S(com.facebook.litho.widget.c.a_2 builder) {
            i child = builder.i();
            // Null children are skipped and the list is created only on the first real child, so a
            // column with none keeps p null.
            if (child != null) {
                if (this.b.p == null) {
                    this.b.p = new ArrayList<>();
                }
                this.b.p.add(child);
            }
            return this;
        }

        @Override
        public final i.b R(i child) {
            // Same rule as S, for a child passed in directly.
            if (child != null) {
                if (this.b.p == null) {
                    this.b.p = new ArrayList<>();
                }
                this.b.p.add(child);
            }
            return this;
        }
    }

    /**
     * Holds at most two idle builders; acquire returns null when the pool is empty, and q0 then
     * allocates a new one.
     */
    public static final Pools.SynchronizedPool<g.a_2> u = new Pools.SynchronizedPool<>(2);

    public static g.a_2 q0(ComponentContext componentContext) {
        g.a_2 builder = u.acquire();
        if (builder == null) {
            builder = new g.a_2();
        }
        // A new component is created on every call, even when the builder comes from the pool.
        g component = new g();
        builder.x(0, 0, component, componentContext);
        builder.b = component;
        return builder;
    }

    @Override
    public final String Z() {
        return "Column";
    }

    @Override
    public final i y(ComponentContext componentContext) {
        return this;
    }

    @Override
    public final o K(ComponentContext componentContext) {
        // Only props that were set are applied, so unset ones leave the node untouched; children
        // are added in insertion order.
        w0 node = componentContext.l().A(YogaFlexDirection.COLUMN);
        if (this.q != null) {
            node.e(this.q);
        }
        if (this.r != null) {
            node.d(this.r);
        }
        if (this.s != null) {
            node.G0(this.s);
        }
        if (this.t != null) {
            node.K1(this.t);
        }
        if (this.p != null) {
            for (i child : this.p) {
                node.p(child);
            }
        }
        return node;
    }

    @Override
    public final boolean c0(i component) {
        // Shortcuts run in order: same instance, then exact class (a subclass never matches), then
        // equal X() values; after that, children are compared pairwise with their own c0, so order
        // matters and [A, B] differs from [B, A].
        if (this == component) {
            return true;
        }
        if (component == null || g.class != component.getClass()) {
            return false;
        }
        g columnComponent = (g) component;
        if (X() == columnComponent.X()) {
            return true;
        }
        if (this.p != null) {
            if (columnComponent.p == null || this.p.size() != columnComponent.p.size()) {
                return false;
            }
            for (int index = 0; index < this.p.size(); index++) {
                if (!((i) this.p.get(index)).c0((i) columnComponent.p.get(index))) {
                    return false;
                }
            }
        } else if (columnComponent.p != null) {
            return false;
        }
        // A null and a non-null value of q, r or s never match, while two nulls do.
        if (this.q != null) {
            if (!this.q.equals(columnComponent.q)) {
                return false;
            }
        } else if (columnComponent.q != null) {
            return false;
        }
        if (this.r != null) {
            if (!this.r.equals(columnComponent.r)) {
                return false;
            }
        } else if (columnComponent.r != null) {
            return false;
        }
        if (this.s != null) {
            if (!this.s.equals(columnComponent.s)) {
                return false;
            }
        } else if (columnComponent.s != null) {
            return false;
        }
        return true;
    }
}

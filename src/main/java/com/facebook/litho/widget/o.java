/*
 * Mounts a RecyclerView for a list and wires in its binder and scroll listeners. q0 makes a
 * component and builder, the setters fill it, and i() hands it out. On mount, C applies nested
 * scrolling and an optional fixed height, lets the binder set the layout manager and adapter, then
 * adds the listeners. G undoes this in reverse order: it removes the same listeners, then unmounts
 * the binder. c0 treats two recyclers as equal when their binder is the same object and their
 * orientation, height and listener lists match.
 */
package com.facebook.litho.widget;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentLifecycle;
import com.facebook.litho.i;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Litho's Recycler component under its minified name: mounts a RecyclerView that
 * shows its {@link RecyclerBinder}'s items, with the scroll listeners its builder was given.
 */
public class o extends i {
    RecyclerBinder binder;
    final List<RecyclerView.OnScrollListener> scrollListeners = new ArrayList<>();
    int orientation = 1;
    /**
     * -1 keeps the view's own layout params; any height from 0 up gives a MATCH_PARENT width at
     * that height.
     */
    int height = -1;
    boolean nestedScrollingEnabled = true;

    public static a_2 q0(ComponentContext context) {
        a_2 builder = new a_2();
        o component = new o();
        builder.x(0, 0, component, context);
        builder.component = component;
        return builder;
    }

    @Override
    public String Z() {
        return "Recycler";
    }

    @Override
    public ComponentLifecycle.MountType n() {
        return ComponentLifecycle.MountType.VIEW;
    }

    @Override
    public Object z(ComponentContext c) {
        return new RecyclerView(c);
    }

    @Override
    public void C(ComponentContext c, Object content) {
        RecyclerView view = (RecyclerView) content;
        view.setNestedScrollingEnabled(nestedScrollingEnabled);
        // Left unset (-1), the view keeps whatever params it already has.
        if (height >= 0) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        if (binder != null) {
            // mount also reapplies a start offset set on the binder before the view existed.
            binder.mount(view);
        }
        // G removes this same list, so pairing each C with a G keeps every listener registered
        // once.
        for (RecyclerView.OnScrollListener listener : scrollListeners) {
            view.addOnScrollListener(listener);
        }
    }

    @Override
    public void G(ComponentContext c, Object content) {
        RecyclerView view = (RecyclerView) content;
        for (RecyclerView.OnScrollListener listener : scrollListeners) {
            view.removeOnScrollListener(listener);
        }
        if (binder != null) {
            // The binder only detaches when this view is the one it holds.
            binder.unmount(view);
        }
    }

    @Override
    public boolean c0(i other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof o)) {
            return false;
        }
        o recycler = (o) other;
        // Listener lists are equal only with equal elements in the same order.
        return binder == recycler.binder && orientation == recycler.orientation
                && height == recycler.height && scrollListeners.equals(recycler.scrollListeners);
    }

    /**
     * Builder: P() the binder, R() adds a scroll listener, S() the orientation, B() the height in
     * px, Q() turns nested scrolling off.
     */
    public static class a_2 extends i.a_2 {
        o component;

        public a_2 P(RecyclerBinder binder) {
            component.binder = binder;
            return this;
        }

        public a_2 R(RecyclerView.OnScrollListener listener) {
            // A null listener is dropped, so the mount and unmount loops never get one.
            if (listener != null) {
                component.scrollListeners.add(listener);
            }
            return this;
        }

        public a_2 S(int orientation) {
            component.orientation = orientation;
            return this;
        }

        public a_2 B(int height) {
            component.height = height;
            return this;
        }

        public a_2 Q() {
            component.nestedScrollingEnabled = false;
            return this;
        }

        @Override
        public a_2 t() {
            return this;
        }

        @Override
        public i i() {
            o built = component;
            // K() clears component, so it is read out first.
            K();
            return built;
        }

        @Override
        public void K() {
            super.K();
            component = null;
        }
    }
}

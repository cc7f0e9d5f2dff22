package com.facebook.litho.widget;

import android.view.ViewGroup;

import com.facebook.litho.i;

/**
 * Stands in for Litho's ComponentRenderInfo under its minified name: a list item's component, its
 * layout params, the node it was built from (f) and its position mark (g). Built by {@link a_3}.
 */
public class a_2 implements q {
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

        public a_2 a() {
            return new a_2(this);
        }
    }
}

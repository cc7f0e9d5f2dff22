package com.facebook.litho.widget;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.i;

/**
 * Empty component: a node that takes the style its builder is given and mounts nothing. The CSS
 * builders hand it out for a node they have no component for.
 */
public final class h extends i {

    public static a_2 q0(ComponentContext context) {
        a_2 builder = new a_2();
        h component = new h();
        builder.x(0, 0, component, context);
        builder.b = component;
        return builder;
    }

    @Override
    public final String Z() {
        return "EmptyComponent";
    }

    public static final class a_2 extends i.a_2 {
        public h b;

        @Override
        public final void K() {
            super.K();
            this.b = null;
        }

        @Override
        public final i.a_2 t() {
            return this;
        }

        @Override
        public final i i() {
            h component = this.b;
            K();
            return component;
        }

        public final h P() {
            h component = this.b;
            K();
            return component;
        }
    }
}

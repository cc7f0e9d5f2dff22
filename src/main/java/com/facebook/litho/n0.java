/*
 * Holds a flex container's direction, alignment, wrap and ordered children, filled through its
 * builder. q0 makes an empty component and a builder bound to it, the setters write straight into
 * that component, and i() hands it out and unbinds the builder. c0 compares two containers field
 * by field, then child by child through each child's own c0.
 */
package com.facebook.litho;

import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaWrap;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Litho's flex container (Row and Column in one, by direction) under its minified
 * name: its children and how it lines them up. The layout engine is not rebuilt (see LithoView),
 * so a container keeps these for its callers and lays nothing out.
 */
public class n0 extends i {
    /**
     * Never holds null, because R and S skip null children; this lets c0 call c0 on each entry
     * without a check.
     */
    public final List<i> children = new ArrayList<>();
    /**
     * ROW by default, so a container built without V reports the name Row.
     */
    public YogaFlexDirection direction = YogaFlexDirection.ROW;
    public YogaAlign alignItems;
    public YogaAlign alignContent;
    public YogaJustify justifyContent;
    public YogaWrap wrap;

    public static a_2 q0(ComponentContext context) {
        a_2 builder = new a_2();
        n0 component = new n0();
        // Both bindings are needed: x gives the base builder its context and component, whose
        // field this subclass cannot reach, and the subclass's own component field is what its
        // setters write to.
        builder.x(0, 0, component, context);
        builder.component = component;
        return builder;
    }

    @Override
    public String Z() {
        // Reverse directions count too: COLUMN_REVERSE gives Column and ROW_REVERSE gives Row.
        return direction == YogaFlexDirection.COLUMN || direction == YogaFlexDirection.COLUMN_REVERSE ? "Column" : "Row";
    }

    @Override
    public boolean c0(i other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof n0)) {
            return false;
        }
        n0 container = (n0) other;
        // The cheap field checks run first; a different child count ends the comparison before any
        // child is visited.
        if (direction != container.direction || alignItems != container.alignItems || alignContent != container.alignContent
                || justifyContent != container.justifyContent || wrap != container.wrap
                || children.size() != container.children.size()) {
            return false;
        }
        for (int index = 0; index < children.size(); index++) {
            // Children are matched by position, so the same children in another order compare
            // unequal.
            if (!children.get(index).c0(container.children.get(index))) {
                return false;
            }
        }
        return true;
    }

    /** Builder: V() the direction, then the container's alignment and children (see i.b). */
    public static class a_2 extends i.b {
        n0 component;

        public a_2 V(YogaFlexDirection direction) {
            component.direction = direction;
            return this;
        }

        @Override
        public a_2 Q(YogaAlign align) {
            component.alignItems = align;
            return this;
        }

        @Override
        public a_2 P(YogaAlign align) {
            component.alignContent = align;
            return this;
        }

        @Override
        public a_2 T(YogaJustify justify) {
            component.justifyContent = justify;
            return this;
        }

        @Override
        public a_2 U(YogaWrap wrap) {
            component.wrap = wrap;
            return this;
        }

        @Override
        public a_2 R(i child) {
            if (child != null) {
                component.children.add(child);
            }
            return this;
        }

        @Override
        public a_2 S(com.facebook.litho.widget.c.a_2 builder) {
            i child = builder.i();
            if (child != null) {
                component.children.add(child);
            }
            return this;
        }

        @Override
        public a_2 t() {
            return this;
        }

        @Override
        public i i() {
            // The component is captured before K clears the field; a second i() call then returns
            // null.
            n0 built = component;
            K();
            return built;
        }

        @Override
        public void K() {
            // Clears the base builder's component and context as well as this subclass's own
            // reference.
            super.K();
            component = null;
        }
    }
}

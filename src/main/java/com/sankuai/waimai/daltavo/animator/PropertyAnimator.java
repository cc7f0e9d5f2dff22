/*
 * A ValueAnimator tied to one layout node and one property name; createAnimator gives it a
 * PropertyValuesHolder and a PropertyUpdateListener, which on every frame writes the animated
 * value back to that node and requests layout on its view.
 */
package com.sankuai.waimai.daltavo.animator;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

public final class PropertyAnimator extends ValueAnimator {
    public final View view;
    public final com.facebook.yoga.c node;
    public final String propertyName;

    public PropertyAnimator(com.facebook.yoga.c node, String property) {
        this.propertyName = property;
        this.node = node;
        this.view = (View) node.i();
    }

    public static PropertyAnimator createAnimator(com.facebook.yoga.c node, String property,
            PropertyValuesHolder values) {
        PropertyAnimator animator = new PropertyAnimator(node, property);
        animator.setValues(values);
        animator.addUpdateListener(new PropertyUpdateListener(animator));
        return animator;
    }
}

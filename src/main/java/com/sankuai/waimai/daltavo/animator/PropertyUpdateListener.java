/*
 * Applies each frame of a PropertyAnimator to its layout node. The animated value is turned into a
 * float and routed by property name to a node call, and then the view is asked to lay out again.
 */
package com.sankuai.waimai.daltavo.animator;

import android.animation.ValueAnimator;

import com.facebook.react.common.network.a_2;
import com.facebook.yoga.YogaEdge;
import com.sankuai.waimai.daltavo.util.DensityUtils2;
import com.sankuai.waimai.daltavo.util.YogaStyleHelper;

public final class PropertyUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PropertyAnimator target;

    public PropertyUpdateListener(PropertyAnimator target) {
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object value = valueAnimator.getAnimatedValue();
        // The value goes through its string form, so any value whose string
        // DensityUtils2.parseFloat can read works here.
        float animatedValue = DensityUtils2.parseFloat(String.valueOf(value));
        PropertyAnimator animator = this.target;
        //设置动画与YogaNode的绑定
        switch (animator.propertyName) {
            case "height":
                animator.node.Y(animatedValue);
                break;
            case "width":
                animator.node.u0(animatedValue);
                break;
            case "leftWithPercent":
            case "rightWithPercent":
            case "topWithPercent":
            case "bottomWithPercent":
            case "widthWithPercent":
            case "heightWithPercent":
            case "marginLeftWithPercent":
            case "marginTopWithPercent":
            case "marginRightWithPercent":
            case "marginBottomWithPercent":
            case "margin-leftWithPercent":
            case "margin-topWithPercent":
            case "margin-rightWithPercent":
            case "margin-bottomWithPercent":
                // Strips the suffix before passing the name on, so marginLeftWithPercent becomes
                // marginLeft and margin-topWithPercent becomes margin-top.
                YogaStyleHelper.applyPercentStyle(animator.node, animatedValue, animator.propertyName.replace("WithPercent", ""));
                break;
            // Both hyphenated and camelCase margin names are accepted.
            case "margin-left":
            case "marginLeft":
                // When a_2.n() returns true, left and right edges swap, so margin-left is written
                // to YogaEdge.RIGHT; the same swap applies to margin-right, left and right below.
                if (a_2.n()) {
                    animator.node.c0(YogaEdge.RIGHT, animatedValue);
                } else {
                    animator.node.c0(YogaEdge.LEFT, animatedValue);
                }
                break;
            case "margin-right":
            case "marginRight":
                if (a_2.n()) {
                    animator.node.c0(YogaEdge.LEFT, animatedValue);
                } else {
                    animator.node.c0(YogaEdge.RIGHT, animatedValue);
                }
                break;
            case "marginTop":
            case "margin-top":
                animator.node.c0(YogaEdge.TOP, animatedValue);
                break;
            case "marginBottom":
            case "margin-bottom":
                animator.node.c0(YogaEdge.BOTTOM, animatedValue);
                break;
            case "left":
                if (a_2.n()) {
                    animator.node.r0(YogaEdge.RIGHT, animatedValue);
                } else {
                    animator.node.r0(YogaEdge.LEFT, animatedValue);
                }
                break;
            case "right":
                if (a_2.n()) {
                    animator.node.r0(YogaEdge.LEFT, animatedValue);
                } else {
                    animator.node.r0(YogaEdge.RIGHT, animatedValue);
                }
                break;
            // Top and bottom never swap.
            case "top":
                animator.node.r0(YogaEdge.TOP, animatedValue);
                break;
            case "bottom":
                animator.node.r0(YogaEdge.BOTTOM, animatedValue);
                break;
        }
        // Runs after every update so the new node value shows on the next layout pass.
        animator.view.requestLayout();
    }
}

/*
 * Applies each Integer value from a ValueAnimator as the height of a single view, which turns an
 * animated number into a height animation.
 */
package com.sankuai.sailor.homepage.kingkong;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 高度调整动画监听
 */
public final class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public HeightAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Object value = animation.getAnimatedValue();
        // Values that are not Integer, such as those from a float animator, are ignored.
        if (value instanceof Integer) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                int newHeight = (int) value;
                // Equal heights are skipped to avoid a redundant setLayoutParams call, which would
                // request another layout pass on every frame.
                if (layoutParams.height != newHeight) {
                    layoutParams.height = newHeight;
                    view.setLayoutParams(layoutParams);
                }
            }
        }
    }
}

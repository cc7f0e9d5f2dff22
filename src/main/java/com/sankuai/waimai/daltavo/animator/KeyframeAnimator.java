/*
 * Builds an animator set for one node from a named keyframes rule.
 */
package com.sankuai.waimai.daltavo.animator;

import android.animation.Animator;

import java.util.ArrayList;
import java.util.Map;

public final class KeyframeAnimator extends BaseAnimator {

    public KeyframeAnimator(com.facebook.yoga.c node, Map<String, Object> props, Map<String, Object> keyframeStyles) {
        super(node, props);
        // Example: animation-name fade looks up the key "@keyframes fade"; a missing key or a
        // non-Map value leaves the set without animators.
        String name = "@keyframes " + props.get("animation-name");
        if (!keyframeStyles.containsKey(name)) {
            return;
        }
        Object value = keyframeStyles.get(name);
        if (!(value instanceof Map)) {
            return;
        }

        Map keyframes = (Map) value;
        // Values are applied before the animators are built.
        applyValues(null);
        ArrayList<Animator> animatorList = createAnimators(keyframes);
        if (animatorList.size() > 0 && this.animatorSet != null) {
            this.animatorSet.playTogether(animatorList);
        }
    }
}

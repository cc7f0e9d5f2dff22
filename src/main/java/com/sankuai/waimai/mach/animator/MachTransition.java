/*
 * Each bind cancels the previous set, computes the style's targets with targetValues, and starts
 * one AnimatorSet that moves the named view properties from their present values. create builds an
 * instance only for a positive duration and runs it through bind. MachAnimator reuses targetValues
 * and readMillis for CSS animations.
 */
package com.sankuai.waimai.mach.animator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A CSS transition on a Mach view: when the node's style is bound again, its "opacity" and
 * "transform" move from the view's present values to the new ones over "transition-duration",
 * after "transition-delay", along "transition-timing-function", for the properties named in
 * "transition-property" ("all" when absent).
 */
public class MachTransition {
    private View targetView;
    private AnimatorSet animatorSet;

    /** Null when the style gives no positive transition duration. */
    public static MachTransition create(Map<String, Object> style, View view) {
        if (style == null || readMillis(style.get("transition-duration")) <= 0) {
            return null;
        }
        MachTransition transition = new MachTransition();
        transition.bind(style, view);
        return transition;
    }

    public View getTargetView() {
        return targetView;
    }

    public void bind(Map<String, Object> style, View view) {
        targetView = view;
        // Cancelling first keeps the old set from driving the same properties while the new one
        // starts from where the view stopped.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // An absent list animates everything; otherwise names are matched by substring, so
        // "opacity, transform" names both.
        String properties = style.get("transition-property") == null ? "all" : style.get("transition-property").toString();
        Map<String, Float> targets = targetValues(style);
        List<Animator> animators = new ArrayList<>();
        for (Map.Entry<String, Float> entry : targets.entrySet()) {
            // Alpha answers to "opacity" and every other key to "transform", so
            // "transition-property: opacity" animates alpha only and leaves translation, scale and
            // rotation as they are.
            boolean named = "all".equals(properties) || properties.contains(entry.getKey().startsWith("alpha") ? "opacity" : "transform");
            if (named) {
                // Giving only the end value makes the animator start from the view's current
                // property value.
                animators.add(ObjectAnimator.ofFloat(view, entry.getKey(), entry.getValue()));
            }
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setDuration(readMillis(style.get("transition-duration")));
        animatorSet.setStartDelay(readMillis(style.get("transition-delay")));
        animatorSet.setInterpolator(AnimatorHelper.createInterpolator(
                String.valueOf(style.get("transition-timing-function")).trim()));
        animatorSet.start();
    }

    /** The view property values that a style's "opacity" and "transform" ask for. */
    static Map<String, Float> targetValues(Map<String, Object> style) {
        // Every property gets a value, so a style that drops a transform function returns that
        // property to identity: translation 0, scale 1, rotation 0, and alpha 1 when opacity is
        // absent.
        Map<String, Float> values = new LinkedHashMap<>();
        Object opacity = style.get("opacity");
        values.put("alpha", opacity == null ? 1f : DensityUtils2.getFloatValue(opacity));
        values.put("translationX", 0f);
        values.put("translationY", 0f);
        values.put("scaleX", 1f);
        values.put("scaleY", 1f);
        values.put("rotation", 0f);
        Object transform = style.get("transform");
        if (transform == null) {
            return values;
        }
        // Functions such as "translateX(10) scale(1.2) rotate(45deg)", each setting its view properties.
        for (String function : transform.toString().split("\\)")) {
            // Splitting on ")" leaves chunks like " scale(1.2"; a chunk without "(" is skipped.
            int open = function.indexOf('(');
            if (open < 0) {
                continue;
            }
            String name = function.substring(0, open).trim();
            String[] args = function.substring(open + 1).split(",");
            String first = args[0].trim();
            String second = args.length > 1 ? args[1].trim() : null;
            switch (name) {
                case "translate":
                    values.put("translationX", DensityUtils2.toPixel(first));
                    // With a single argument, "translate(10)" sets translationY to 0.
                    values.put("translationY", second == null ? 0f : DensityUtils2.toPixel(second));
                    break;
                case "translateX":
                    values.put("translationX", DensityUtils2.toPixel(first));
                    break;
                case "translateY":
                    values.put("translationY", DensityUtils2.toPixel(first));
                    break;
                case "scale":
                    values.put("scaleX", DensityUtils2.getFloatValue(first));
                    values.put("scaleY", DensityUtils2.getFloatValue(second == null ? first : second));
                    break;
                case "scaleX":
                    values.put("scaleX", DensityUtils2.getFloatValue(first));
                    break;
                case "scaleY":
                    values.put("scaleY", DensityUtils2.getFloatValue(first));
                    break;
                case "rotate":
                case "rotateZ":
                    // The "deg" suffix is removed before parsing, so rotate(45deg) and rotate(45)
                    // both give 45.
                    values.put("rotation", DensityUtils2.getFloatValue(first.replace("deg", "")));
                    break;
                default:
                    break;
            }
        }
        return values;
    }

    /** "300", "300ms" and "0.3s" all give 300. */
    static long readMillis(Object value) {
        // A missing value reads as 0, which create treats as no transition and bind uses as zero
        // delay.
        if (value == null) {
            return 0;
        }
        String s = value.toString().trim();
        // "ms" is checked before "s" because "300ms" also ends in "s"; the other order would leave
        // "300m" to parse.
        if (s.endsWith("ms")) {
            return (long) DensityUtils2.getFloatValue(s.substring(0, s.length() - 2));
        }
        if (s.endsWith("s")) {
            // Seconds are multiplied by 1000 and truncated, so "0.3s" gives 300 and "1.25s" gives
            // 1250.
            return (long) (DensityUtils2.getFloatValue(s.substring(0, s.length() - 1)) * 1000);
        }
        // A bare number is taken as milliseconds; MachAnimator also reads its iteration count this
        // way.
        return (long) DensityUtils2.getFloatValue(s);
    }
}

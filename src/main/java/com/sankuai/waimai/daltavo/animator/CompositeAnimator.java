/*
 * Turns keyframe steps and per-property start, end and history values into Android animators for
 * one node, then starts or cancels them as a group. buildPropertyValues must run before start,
 * since start and cancel do nothing until it has filled animators. It reads propertyNames,
 * keyframes, startValues, endValues and valueHistory, and fills startValues and endValues in
 * place.
 */
package com.sankuai.waimai.daltavo.animator;

import android.animation.Animator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public final class CompositeAnimator extends BaseAnimator {
    public ArrayList<String> propertyNames;
    public ArrayList<Map<String, Object>> keyframes;
    public HashMap startValues;
    public HashMap endValues;
    public final HashMap<String, LinkedList<Object>> valueHistory = new HashMap<>();
    public ArrayList<Animator> animators;

    public CompositeAnimator(com.facebook.yoga.c node) {
        super(node, null);
    }

    @Override
    public final void cancel() {
        if (animators != null && !animators.isEmpty()) {
            for (Animator animator : animators) {
                animator.cancel();
            }
            // applyValues with null is called only after live animators were cancelled; with no
            // animators, cancel changes nothing.
            applyValues(null);
        }
    }

    @Override
    public final void start() {
        if (animators == null || animators.isEmpty()) {
            return;
        }
        for (Animator animator : animators) {
            animator.start();
        }
    }

    public final void buildPropertyValues() {
        HashMap<String, Object> values = new HashMap<>();
        HashMap<String, Object> initialValues = new HashMap<>();
        if (keyframes != null) {
            for (Map<String, Object> step : keyframes) {
                String name = String.valueOf(step.get("propertyName"));
                if (name.equals("transform")) {
                    // Both values are read before either is written, so a missing start is derived
                    // from the original end and a missing end from the original start; if both are
                    // missing, each default is built from null.
                    Object startValue = startValues.get(name);
                    Object endValue = endValues.get(name);
                    if (startValue == null) {
                        startValues.put(name, AnimatorUtils.createDefaultTransform(endValue));
                    }
                    if (endValue == null) {
                        endValues.put(name, AnimatorUtils.createDefaultTransform(startValue));
                    }
                }
            }

            // Runs after the transform defaults, so recorded history overrides them. Example:
            // history [10, 20, 30] gives start 10 and end 30, while history [30] sets only the end
            // to 30.
            for (Map.Entry<String, LinkedList<Object>> entry : valueHistory.entrySet()) {
                if (entry.getValue().size() == 1) {
                    endValues.put(entry.getKey(), entry.getValue().getLast());
                } else {
                    startValues.put(entry.getKey(), entry.getValue().getFirst());
                    endValues.put(entry.getKey(), entry.getValue().getLast());
                }
            }

            Map<String, Object> startPs = new HashMap<>();
            Map<String, Object> endPs = new HashMap<>();

            for (String property : propertyNames) {
                startPs.put(property, startValues.get(property));
                endPs.put(property, endValues.get(property));
            }

            AnimatorUtils.buildAnimationValues(startPs,
                    endPs, keyframes, initialValues, values);

            // initialValues, filled by the builder, is applied before the animators are created.
            applyValues(initialValues);

            animators = createAnimators(values);
        }
    }
}

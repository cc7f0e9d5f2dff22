package com.meituan.android.recce.yoga;

/**
 * Gives the baseline of a laid-out leaf node, measured from its top, for baseline alignment.
 */
public interface YogaBaselineFunction {
    float baseline(YogaNode node, float width, float height);
}

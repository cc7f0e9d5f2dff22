// Stands in for Yoga's YogaBaselineFunction.
package com.facebook.yoga;

public interface YogaBaselineFunction {
    float baseline(YogaNode node, float width, float height);
}

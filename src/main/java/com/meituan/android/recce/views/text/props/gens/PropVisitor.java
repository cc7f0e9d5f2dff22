package com.meituan.android.recce.views.text.props.gens;

/**
 * Takes the decoded values of the props that only text views have.
 * A visitor overrides the props that it applies; the value of any other prop has been read
 * and is dropped.
 */
public interface PropVisitor<T> {

    default void visitAllowFontScaling(T view, boolean value) {
    }

    default void visitMaxFontSizeMultiplier(T view, float value) {
    }

    default void visitAdjustsFontSizeToFit(T view, boolean value) {
    }

    default void visitSelectable(T view, boolean value) {
    }

    default void visitFontVariant(T view, int value) {
    }

    default void visitOnTextLayout(T view) {
    }

    default void visitTextShadowOffset(T view, double[] value) {
    }
}

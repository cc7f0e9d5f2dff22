package com.meituan.android.recce.views.image.props.gens;

/**
 * Takes the decoded values of the props that only images have.
 * A visitor overrides the props that it applies; the value of any other prop has been read
 * and is dropped.
 */
public interface PropVisitor<T> {

    default void visitOnLoad(T view) {
    }

    default void visitOnError(T view) {
    }

    default void visitOnLoadStart(T view) {
    }

    default void visitLoadingIndicatorSource(T view, String value) {
    }

    default void visitErrorSource(T view, String value) {
    }

    default void visitBlurRadius(T view, float value) {
    }

    default void visitFadeDuration(T view, int value) {
    }

    default void visitCapInsets(T view, double[] value) {
    }

    default void visitHeaders(T view, String value) {
    }

    default void visitMethod(T view, String value) {
    }

    default void visitSkipMemoryCache(T view, boolean value) {
    }

    default void visitTransformToWebp(T view, boolean value) {
    }

    default void visitShrinkGif(T view, boolean value) {
    }

    default void visitEnableShrink(T view, boolean value) {
    }

    default void visitShrinkRatio(T view, float value) {
    }

    default void visitNeedRTLAutoMirror(T view, boolean value) {
    }
}

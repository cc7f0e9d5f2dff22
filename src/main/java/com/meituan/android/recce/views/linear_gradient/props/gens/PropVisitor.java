package com.meituan.android.recce.views.linear_gradient.props.gens;

/**
 * Takes the decoded values of the props that only linear gradients have.
 * A visitor overrides the props that it applies; the value of any other prop has been read
 * and is dropped.
 */
public interface PropVisitor<T> {

    default void visitColors(T view, int[] value) {
    }

    default void visitStartPoint(T view, double[] value) {
    }

    default void visitEndPoint(T view, double[] value) {
    }

    default void visitLocations(T view, double[] value) {
    }
}

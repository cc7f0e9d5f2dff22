package com.meituan.android.recce.views.switchview.props.gens;

/**
 * Takes the decoded values of the props that only switches have.
 * A visitor overrides the props that it applies; the value of any other prop has been read
 * and is dropped.
 */
public interface PropVisitor<T> {

    default void visitOnChange(T view) {
    }
}

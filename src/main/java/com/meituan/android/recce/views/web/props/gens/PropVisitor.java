package com.meituan.android.recce.views.web.props.gens;

/**
 * Takes the decoded values of the props that only web views have.
 * A visitor overrides the props that it applies; the value of any other prop has been read
 * and is dropped.
 */
public interface PropVisitor<T> {

    default void visitUrl(T view, String value) {
    }

    default void visitOnError(T view) {
    }

    default void visitOnLoadEnd(T view) {
    }
}

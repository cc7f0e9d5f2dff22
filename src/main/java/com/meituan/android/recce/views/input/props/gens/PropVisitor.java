package com.meituan.android.recce.views.input.props.gens;

/**
 * Takes the decoded values of the props that only text inputs have.
 * A visitor overrides the props that it applies; the value of any other prop has been read
 * and is dropped.
 */
public interface PropVisitor<T> {

    default void visitPlaceholder(T view, String value) {
    }

    default void visitPlaceholderTextColor(T view, int value) {
    }

    default void visitMaxLength(T view, int value) {
    }

    default void visitEditable(T view, boolean value) {
    }

    default void visitMultiline(T view, boolean value) {
    }

    default void visitSecureTextEntry(T view, boolean value) {
    }

    default void visitKeyboardType(T view, int value) {
    }

    default void visitOnChangeText(T view) {
    }

    default void visitOnFocus(T view) {
    }

    default void visitOnBlur(T view) {
    }

    default void visitOnSubmitEditing(T view) {
    }
}

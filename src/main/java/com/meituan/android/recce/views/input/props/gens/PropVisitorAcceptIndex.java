package com.meituan.android.recce.views.input.props.gens;

import android.view.View;

import com.meituan.android.recce.host.binary.BinReader;

/**
 * Index table of the props that only text inputs have (from 1000 on, past the shared props).
 */
public final class PropVisitorAcceptIndex {

    public static final int PLACEHOLDER = 1000;
    public static final int PLACEHOLDER_TEXT_COLOR = 1001;
    public static final int MAX_LENGTH = 1002;
    public static final int EDITABLE = 1003;
    public static final int MULTILINE = 1004;
    public static final int SECURE_TEXT_ENTRY = 1005;
    public static final int KEYBOARD_TYPE = 1006;
    public static final int ON_CHANGE_TEXT = 1007;
    public static final int ON_FOCUS = 1008;
    public static final int ON_BLUR = 1009;
    public static final int ON_SUBMIT_EDITING = 1010;

    private PropVisitorAcceptIndex() {
    }

    /**
     * Reads the value of the prop with the given index and hands it to the visitor. Answers false
     * for an index that this kind of view does not know, leaving the reader where it was.
     */
    @SuppressWarnings("unchecked")
    public static <T> boolean accept(int index, View view, BinReader reader, PropVisitor<T> visitor) {
        T target = (T) view;
        switch (index) {
            case PLACEHOLDER:
                visitor.visitPlaceholder(target, reader.getString());
                return true;
            case PLACEHOLDER_TEXT_COLOR:
                visitor.visitPlaceholderTextColor(target, reader.getIntSignedLeb128());
                return true;
            case MAX_LENGTH:
                visitor.visitMaxLength(target, reader.getIntSignedLeb128());
                return true;
            case EDITABLE:
                visitor.visitEditable(target, reader.getBool());
                return true;
            case MULTILINE:
                visitor.visitMultiline(target, reader.getBool());
                return true;
            case SECURE_TEXT_ENTRY:
                visitor.visitSecureTextEntry(target, reader.getBool());
                return true;
            case KEYBOARD_TYPE:
                visitor.visitKeyboardType(target, reader.getIntSignedLeb128());
                return true;
            case ON_CHANGE_TEXT:
                visitor.visitOnChangeText(target);
                return true;
            case ON_FOCUS:
                visitor.visitOnFocus(target);
                return true;
            case ON_BLUR:
                visitor.visitOnBlur(target);
                return true;
            case ON_SUBMIT_EDITING:
                visitor.visitOnSubmitEditing(target);
                return true;
            default:
                return false;
        }
    }
}

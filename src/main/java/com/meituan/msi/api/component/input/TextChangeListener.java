package com.meituan.msi.api.component.input;

import android.text.Editable;

/**
 * Gets the text of an input field when it changes, or when an edit finds no room left.
 */
public interface TextChangeListener {
    void afterTextChanged(Editable text);
}

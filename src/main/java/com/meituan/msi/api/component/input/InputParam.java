package com.meituan.msi.api.component.input;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.page.ComponentParam;

/**
 * The arguments of the input and text area calls: the component's place and its text and hint.
 */
@MsiSupport
public class InputParam extends ComponentParam {
    public String value;
    public String placeholder;

    /** Shows the call's text and hint in the field. */
    public void applyTo(InputComponent field) {
        if (value != null) {
            field.setText(value);
        }
        if (placeholder != null) {
            field.setHint(placeholder);
        }
    }
}

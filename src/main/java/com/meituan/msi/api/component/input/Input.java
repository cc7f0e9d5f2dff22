package com.meituan.msi.api.component.input;

import android.content.Context;

/**
 * The input component: a one-line text field.
 */
public class Input extends InputComponent {

    public Input() {
        super();
        setSingleLine(true);
    }

    public Input(Context context) {
        super(context);
        setSingleLine(true);
    }
}

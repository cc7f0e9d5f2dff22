package com.meituan.msi.api.component.textaera;

import android.content.Context;
import android.view.Gravity;

import com.meituan.msi.api.component.input.InputComponent;

/**
 * The text area component: a text field of several lines, written from its top.
 */
public class TextArea extends InputComponent {

    public TextArea() {
        super();
        init();
    }

    public TextArea(Context context) {
        super(context);
        init();
    }

    private void init() {
        setSingleLine(false);
        setGravity(Gravity.TOP | Gravity.START);
    }
}

/*
 * Passes justification mode 1 to the given RecceTextInput.
 */
package com.alvotia.internal;

import com.meituan.android.recce.views.input.RecceTextInput;

public final class RecceEditTextJustifier {
    public static void enableJustification(RecceTextInput editText) {
        editText.setJustificationMode(1);
    }
}

/*
 * Editor-action listener that returns false, leaving the action unhandled, for every action code
 * other than 2.
 */
package com.meituan.passport.oversea.view;

import android.view.KeyEvent;
import android.widget.TextView;

public final class PassportInputLTR$ImeActionListener implements TextView.OnEditorActionListener {
    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i != 2) {
            return false;
        } else {
            throw null;
        }
    }
}

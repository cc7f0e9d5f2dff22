/*
 * Calls the SendActionCallback when the keyboard's Go action fires and returns true to mark it
 * handled; any other action returns false, so default handling goes on.
 */
package com.meituan.passport.oversea.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class PassportInputActionListener implements TextView.OnEditorActionListener {

    public final PassportInput.SendActionCallback callback;

    public PassportInputActionListener(PassportInput.SendActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            callback.onCLick();
            return true;
        }
        return false;
    }
}

/*
 * Forwards to InputMethodManager.acceptStylusHandwritingDelegation for the given view, keeping
 * that platform call in one place.
 */
package androidx.compose.foundation.text.input.internal;

import android.view.View;

public final class k {

    public static void acceptStylusHandwritingDelegation(android.view.inputmethod.InputMethodManager inputMethodManager, View view) {
        inputMethodManager.acceptStylusHandwritingDelegation(view);
    }
}

/*
 * Adapts a TransformedTextFieldState and a downstream NotifyImeListener into one
 * NotifyImeListener, so text-change notifications are routed through a static helper that receives
 * both.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldCharSequence;
import androidx.compose.foundation.text.input.TextFieldState;

public final class h3 implements TextFieldState.NotifyImeListener {

    public final TextFieldState.NotifyImeListener listener;
    public final TransformedTextFieldState state;

    public h3(TransformedTextFieldState state, TextFieldState.NotifyImeListener listener) {
        this.listener = listener;
        this.state = state;
    }

    @Override // androidx.compose.foundation.text.input.TextFieldState.NotifyImeListener
    public final void onChange(TextFieldCharSequence oldValue, TextFieldCharSequence newValue, boolean restartIme) {
        // Passes the old value, the new value and the restartIme flag unchanged, along with the
        // wrapped listener and state.
        TransformedTextFieldState.b(this.listener, this.state, oldValue, newValue, restartIme);
    }
}

/*
 * Keeps whether an input holds text and tells its one listener only when the state flips between
 * empty and filled.
 */
package com.meituan.passport.oversea.view;

/**
 * Whether a passport input holds text; its listener hears each change.
 */
public class InputStateTracker {
    private boolean hasText;
    private InputStateListener listener;

    public boolean hasText() {
        return hasText;
    }

    public void setHasText(boolean hasText) {
        // A repeated value returns here, so the listener never hears the same state twice in a
        // row.
        if (this.hasText == hasText) {
            return;
        }
        this.hasText = hasText;
        if (listener != null) {
            listener.onHasTextChanged(hasText);
        }
    }

    public void setListener(InputStateListener listener) {
        this.listener = listener;
    }
}

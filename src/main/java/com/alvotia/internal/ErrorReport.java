package com.alvotia.internal;

/**
 * Holds the report item that CallbackRunnable2 forwards to its callback; no file shows the
 * item's members.
 */
public final class ErrorReport {

    private ErrorReport() {
    }

    public interface Item {
    }
}

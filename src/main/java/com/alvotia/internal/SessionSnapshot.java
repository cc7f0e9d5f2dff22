package com.alvotia.internal;

/**
 * The event that ConfigFetchController's session subscription listens for. Its members are not
 * written: no file reads or builds one, so ConfigFetchController stays out and only names this type.
 */
public final class SessionSnapshot implements EventBase {
    private SessionSnapshot() {
    }
}

package com.alvotia.internal;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The SDK's debug-log switch: its parts check it before writing a debug line. Off until the
 * switch is set.
 */
public final class DebugLog {
    public static final AtomicBoolean enabled = new AtomicBoolean(false);

    public static boolean isEnabled() {
        return enabled.get();
    }
}

package com.alvotia.internal;

/**
 * What FlashListSubscriber updates when handed on as a task; its caller names only the step.
 */
public final class ConfigMonitor {

    public static void performUpdate(ConfigMonitor monitor) {
        throw new IllegalStateException("ConfigMonitor.performUpdate: no caller shows what the update does");
    }
}

package com.alvotia.internal;

/**
 * What K3HomeResponseHandler syncs when handed on as a task; its caller names only the step.
 */
public final class ConfigController {

    public static void performSync(ConfigController controller) {
        throw new IllegalStateException("ConfigController.performSync: no caller shows what the sync does");
    }
}

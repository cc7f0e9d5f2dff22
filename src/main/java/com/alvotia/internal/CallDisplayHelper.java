package com.alvotia.internal;

/**
 * What CallDisplayPageProvider refreshes when handed on as a task; its caller names only the
 * step, and no file posts that task.
 */
public final class CallDisplayHelper {

    public static void refresh(CallDisplayHelper helper) {
        throw new IllegalStateException("CallDisplayHelper.refresh: no file shows what the refresh does");
    }
}

package com.alvotia.internal;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/**
 * The SDK's background task steps that CardRequestMapper, CachedFetchOnSubscribe,
 * PrefetchStartupTask, StartupBundleTask and BridgeSubscriber run when handed on as tasks; their
 * callers name only the steps, and no file posts any of these tasks.
 */
public final class BackgroundTaskManager {

    private BackgroundTaskManager() {
    }

    public static void runSafely(Function0 task) {
        throw new IllegalStateException("BackgroundTaskManager.runSafely: no file shows what the step does");
    }

    public static void startWithConfig(Context context, TaskConfig config) {
        throw new IllegalStateException("BackgroundTaskManager.startWithConfig: no file shows what the step does");
    }

    public static void recordEvent(NamedItem item) {
        throw new IllegalStateException("BackgroundTaskManager.recordEvent: no file shows what the step does");
    }

    public static void clearAndNotify(Context context, Function0 onDone) {
        throw new IllegalStateException("BackgroundTaskManager.clearAndNotify: no file shows what the step does");
    }

    public static void updateConfig(SdkConfig config) {
        throw new IllegalStateException("BackgroundTaskManager.updateConfig: no file shows what the step does");
    }
}

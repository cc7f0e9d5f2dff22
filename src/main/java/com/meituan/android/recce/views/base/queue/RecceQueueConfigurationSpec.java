package com.meituan.android.recce.views.base.queue;

import android.os.Handler;

import androidx.annotation.Nullable;

/**
 * Where a context's native modules queue runs: on a thread of its own (the default), or on the
 * host's thread when the host asks for its queue. The UI queue always runs on the main thread.
 */
public final class RecceQueueConfigurationSpec {
    public static final String DEFAULT_NATIVE_MODULES_THREAD_NAME = "recce_native_modules";

    private final String mNativeModulesThreadName;
    @Nullable
    private final Handler mNativeModulesHandler;

    private RecceQueueConfigurationSpec(String nativeModulesThreadName, @Nullable Handler nativeModulesHandler) {
        mNativeModulesThreadName = nativeModulesThreadName;
        mNativeModulesHandler = nativeModulesHandler;
    }

    public static RecceQueueConfigurationSpec createDefault() {
        return new RecceQueueConfigurationSpec(DEFAULT_NATIVE_MODULES_THREAD_NAME, null);
    }

    /** The native modules queue runs on the host's thread, through its handler. */
    public static RecceQueueConfigurationSpec createHost(String hostThreadName, Handler hostHandler) {
        return new RecceQueueConfigurationSpec(hostThreadName, hostHandler);
    }

    public String getNativeModulesThreadName() {
        return mNativeModulesThreadName;
    }

    /** The host's handler, or null when the queue gets a thread of its own. */
    @Nullable
    public Handler getNativeModulesHandler() {
        return mNativeModulesHandler;
    }
}

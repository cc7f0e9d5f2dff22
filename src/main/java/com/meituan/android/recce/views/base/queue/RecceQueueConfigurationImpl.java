package com.meituan.android.recce.views.base.queue;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.meituan.android.recce.exception.RecceInnerExceptionDispatcher;

/**
 * The two queues of a context, made from a spec: the UI queue on the main thread and the native
 * modules queue on the host's thread or a thread of its own.
 */
public final class RecceQueueConfigurationImpl {
    public static final String UI_QUEUE_NAME = "recce_main_ui";

    private final RecceMessageQueueThread mUIQueueThread;
    private final RecceMessageQueueThread mNativeModulesQueueThread;

    private RecceQueueConfigurationImpl(RecceMessageQueueThread uiQueueThread,
            RecceMessageQueueThread nativeModulesQueueThread) {
        mUIQueueThread = uiQueueThread;
        mNativeModulesQueueThread = nativeModulesQueueThread;
    }

    public static RecceQueueConfigurationImpl create(RecceQueueConfigurationSpec spec,
            @Nullable RecceInnerExceptionDispatcher exceptionDispatcher) {
        RecceMessageQueueThread uiQueue = RecceMessageQueueThread.create(UI_QUEUE_NAME,
                new Handler(Looper.getMainLooper()), exceptionDispatcher);
        Handler hostHandler = spec.getNativeModulesHandler();
        RecceMessageQueueThread nativeModulesQueue = hostHandler != null
                ? RecceMessageQueueThread.create(spec.getNativeModulesThreadName(), hostHandler, exceptionDispatcher)
                : RecceMessageQueueThread.startNew(spec.getNativeModulesThreadName(), exceptionDispatcher);
        return new RecceQueueConfigurationImpl(uiQueue, nativeModulesQueue);
    }

    public RecceMessageQueueThread getUIQueueThread() {
        return mUIQueueThread;
    }

    public RecceMessageQueueThread getNativeModulesQueueThread() {
        return mNativeModulesQueueThread;
    }

    /** Ends the native modules queue's own thread, if it has one; the main thread goes on. */
    public void destroy() {
        mNativeModulesQueueThread.quit();
    }
}

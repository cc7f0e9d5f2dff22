package com.meituan.android.recce.views.base.queue;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.meituan.android.recce.exception.RecceException;
import com.meituan.android.recce.exception.RecceInnerExceptionDispatcher;

/**
 * A named queue that runs a context's tasks in order on one thread: the main thread, a thread of
 * the host, or a thread of its own. A task that throws is handed to the exception dispatcher
 * instead of ending the thread.
 */
public class RecceMessageQueueThread {
    private final String mName;
    private final Handler mHandler;
    @Nullable
    private final HandlerThread mOwnThread;
    @Nullable
    private final RecceInnerExceptionDispatcher mExceptionDispatcher;

    private RecceMessageQueueThread(String name, Handler handler, @Nullable HandlerThread ownThread,
            @Nullable RecceInnerExceptionDispatcher exceptionDispatcher) {
        mName = name;
        mHandler = handler;
        mOwnThread = ownThread;
        mExceptionDispatcher = exceptionDispatcher;
    }

    /** A queue on the thread of the given handler (the main thread's, or the host's). */
    public static RecceMessageQueueThread create(String name, Handler handler,
            @Nullable RecceInnerExceptionDispatcher exceptionDispatcher) {
        return new RecceMessageQueueThread(name, handler, null, exceptionDispatcher);
    }

    /** A queue on a new thread of its own, ended by {@link #quit()}. */
    public static RecceMessageQueueThread startNew(String name,
            @Nullable RecceInnerExceptionDispatcher exceptionDispatcher) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new RecceMessageQueueThread(name, new Handler(thread.getLooper()), thread, exceptionDispatcher);
    }

    public String getName() {
        return mName;
    }

    public Looper getLooper() {
        return mHandler.getLooper();
    }

    public boolean isOnThread() {
        return Looper.myLooper() == mHandler.getLooper();
    }

    public void assertIsOnThread() {
        if (!isOnThread()) {
            throw new IllegalStateException("Expected to be called from the '" + mName + "' thread!");
        }
    }

    /** Queues the task; answers false when the queue's thread has ended. */
    public boolean runOnQueue(final Runnable task) {
        return mHandler.post(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                if (mExceptionDispatcher == null) {
                    throw e;
                }
                mExceptionDispatcher.handleException(RecceException.RECCE_CONTEXT_ERROR, e);
            }
        });
    }

    /** Ends a thread of the queue's own; a queue on the main or host thread only drops its tasks. */
    public void quit() {
        mHandler.removeCallbacksAndMessages(null);
        if (mOwnThread != null) {
            mOwnThread.quitSafely();
        }
    }
}

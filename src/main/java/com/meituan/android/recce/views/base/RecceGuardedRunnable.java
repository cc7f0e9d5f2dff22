package com.meituan.android.recce.views.base;

import com.meituan.android.recce.exception.RecceException;
import com.meituan.android.recce.exception.RecceInnerExceptionDispatcher;

/**
 * A task for the Recce queues whose failure is handed to the page's exception dispatcher instead
 * of ending the queue's thread. Without a dispatcher the failure is thrown on.
 */
public abstract class RecceGuardedRunnable implements Runnable {

    private final RecceInnerExceptionDispatcher mExceptionDispatcher;

    public RecceGuardedRunnable(RecceInnerExceptionDispatcher exceptionDispatcher) {
        mExceptionDispatcher = exceptionDispatcher;
    }

    @Override
    public final void run() {
        try {
            runGuarded();
        } catch (RuntimeException e) {
            if (mExceptionDispatcher == null) {
                throw e;
            }
            mExceptionDispatcher.handleException(RecceException.UPDATE_VIEW_FAILED, e);
        }
    }

    public abstract void runGuarded();
}

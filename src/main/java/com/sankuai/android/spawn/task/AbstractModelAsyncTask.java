/*
 * Runs a subclass's computeResult off the main thread through ConcurrentTask and keeps either the
 * value or the thrown exception in public fields; onPostExecute does nothing unless overridden.
 */
package com.sankuai.android.spawn.task;

import androidx.core.content.ConcurrentTask;

/**
 * 异步获取model的Task封装
 */
public abstract class AbstractModelAsyncTask<T> extends ConcurrentTask<Void, Integer, T> {

    public T result;
    public Exception exception;

    @Override
    public void onPostExecute(T result) {
    }

    public abstract T computeResult() throws Exception;

    public final Exception getException() {
        return this.exception;
    }

    @Override
    public final T doInBackground(Void[] voids) {
        // Each run sets exactly one of result and exception.
        try {
            result = computeResult();
            exception = null;
        } catch (Exception ex) {
            result = null;
            exception = ex;
        }
        return result;
    }
}

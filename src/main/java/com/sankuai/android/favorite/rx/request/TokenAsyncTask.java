/*
 * Async model task base whose result callback is sealed as final, so subclasses cannot change
 * post-execution handling; it only inspects the stored exception.
 */
package com.sankuai.android.favorite.rx.request;

import com.sankuai.android.spawn.task.AbstractModelAsyncTask;
import com.sankuai.model.userlocked.UserLockedErrorException;

public abstract class TokenAsyncTask<T> extends AbstractModelAsyncTask<T> {

    @Override
    public final void onPostExecute(T result) {

        if (getException() instanceof UserLockedErrorException) {
            // a locked user gets no special handling here
        }
    }
}

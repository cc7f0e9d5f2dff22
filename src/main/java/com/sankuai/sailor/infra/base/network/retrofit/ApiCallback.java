/*
 * Adapts an RxJava Subscriber into a two-callback API. Each item goes to onSuccess, and every
 * error is turned into an ApiException before it reaches onFailure. Completion does nothing, and
 * the overrides are final, so subclasses implement only the two abstract methods.
 */
package com.sankuai.sailor.infra.base.network.retrofit;

import com.sankuai.sailor.infra.base.network.cat.CatNetError;
import com.sankuai.waimai.foundation.utils.TaskExecutor;
import com.sankuai.waimai.foundation.utils.log.CrashLogger;

import rx.Subscriber;

public abstract class ApiCallback<T> extends Subscriber<T> {
    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable th) {
        ApiException apiException;
        TaskExecutor executor = CrashLogger.executor;
        if (th instanceof ApiException) {
            apiException = (ApiException) th;
        } else {
            // The code stays 0 unless the throwable wraps a cause; only that cause is handed to
            // CatNetError to get a code.
            int i = 0;
            if (th != null && th.getCause() != null) {
                i = CatNetError.getErrorCode((Exception) th.getCause());
            }
            apiException = new ApiException(i, th);
        }
        onFailure(apiException);
    }

    @Override
    public final void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onFailure(ApiException apiException);

    public abstract void onSuccess(T t);
}

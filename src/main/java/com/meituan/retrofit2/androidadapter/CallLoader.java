/*
 * Loader that runs a Retrofit Call and caches its outcome as a Result2. It starts either from a
 * fixed Call, cloned for each run so the original is never enqueued, or from a CallFactory that
 * builds the Call on a parallel executor thread. onStartLoading chooses between reporting
 * cancellation, redelivering a cached success and starting a new run. The Callback methods store
 * and deliver the outcome, and onAbandon cancels the running call and drops the cache.
 */
package com.meituan.retrofit2.androidadapter;

import androidx.annotation.NonNull;
import androidx.loader.content.Loader;

import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.exception.HttpException;

public final class CallLoader<D> extends Loader<Result2<D>> implements Callback<D> {

    public Call<D> pendingCall;

    /**
     * Because this is always true, a cached error never counts as final and the next start loads
     * again.
     */
    public final boolean retryOnError = true;
    /**
     * Holds the clone that was actually enqueued; it is what onAbandon cancels.
     */
    public Call<D> activeCall;
    public Result2<D> result;
    public CallLoaderCallbacks2.CallFactory callProvider;

    public CallLoader(@NonNull Call<D> call) {
        super(null);
        this.pendingCall = call;
    }

    public CallLoader(@NonNull CallLoaderCallbacks2.CallFactory callProvider) {
        super(null);
        this.callProvider = callProvider;
    }

    @Override
    public final void onAbandon() {
        if (activeCall != null) {
            if (!activeCall.isCanceled()) {
                activeCall.cancel();
            }
            activeCall = null;
        }
        result = null;
    }

    @Override
    public final void onFailure(Call<D> call, Throwable t) {
        result = Result2.error(t);
        deliverResult(result);
    }

    @Override
    public final void onResponse(Call<D> call, Response<D> response) {
        // A non-2xx reply becomes an error result wrapping HttpException, so callbacks see it the
        // same way as a transport failure.
        if (response.isSuccessful()) {
            result = Result2.success(response.getBody());
        } else {
            result = Result2.error(new HttpException(response));
        }
        deliverResult(result);
    }

    @Override
    public final void onStartLoading() {
        // A canceled source call is reported as a cancellation instead of being cloned and run
        // again.
        if (pendingCall != null && pendingCall.isCanceled()) {
            deliverCancellation();
        } else if (result == null || !(result.isSuccess() || !retryOnError)) {
            // This branch runs when result is null or is not a success, since retryOnError is
            // true; a cached success goes to the final branch instead and is redelivered.
            result = null;
            // A pendingCall that the factory made earlier also takes this branch, so later starts
            // clone it and do not call the factory again.
            if (pendingCall != null) {
                activeCall = pendingCall.clone();
                activeCall.enqueue(this);
            } else if (callProvider != null) {
                //在子线程创建 Call
                JarvisExecutors.getParallelExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Skips creating the call if the loader was abandoned before the executor
                        // got to this task.
                        if (!isAbandoned()) {
                            pendingCall = callProvider.create();
                            if (pendingCall != null) {
                                activeCall = pendingCall.clone();
                                activeCall.enqueue(CallLoader.this);
                            }
                        }
                    }
                });
            }
        } else {
            deliverResult(this.result);
        }
    }
}

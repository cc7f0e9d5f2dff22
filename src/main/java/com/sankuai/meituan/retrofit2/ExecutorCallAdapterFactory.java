/*
 * Adapts service methods that return Call: get recognises the Call return type and reads its
 * response type, and adapt either returns the call unchanged when there is no executor or wraps it
 * in ExecutorCall. ExecutorCall forwards every operation to the wrapped call and only moves
 * enqueue's callbacks onto the callback executor; execute still runs on the caller's thread.
 */
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

/**
 * Makes {@code Call<T>} whose asynchronous callbacks run on the given executor (the main thread on
 * Android); with no executor they run where the call ran.
 */
class ExecutorCallAdapterFactory extends CallAdapter.Factory {
    final Executor callbackExecutor;

    ExecutorCallAdapterFactory(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public CallAdapter<?> get(Type returnType) {
        // Null lets the client try another factory for any other return type.
        if (Utils.getRawType(returnType) != Call.class) {
            return null;
        }
        // The upper bound of the first type argument as Utils reads it; a raw Call gives Object.
        final Type responseType = returnType instanceof ParameterizedType
                ? Utils.getParameterUpperBound(0, (ParameterizedType) returnType) : Object.class;
        return new CallAdapter<Object>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Object adapt(Call<Object> call) {
                // A null executor, as DefaultCallAdapterFactory passes, leaves the call as it is,
                // so callbacks stay on the thread that ran it.
                return callbackExecutor == null ? call : new ExecutorCall<>(callbackExecutor, call);
            }
        };
    }

    static final class ExecutorCall<T> implements Call<T> {
        final Executor callbackExecutor;
        final Call<T> delegate;

        ExecutorCall(Executor callbackExecutor, Call<T> delegate) {
            this.callbackExecutor = callbackExecutor;
            this.delegate = delegate;
        }

        @Override
        public RetrofitRequest request() {
            return delegate.request();
        }

        @Override
        public Response<T> execute() throws IOException {
            return delegate.execute();
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            delegate.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, final Response<T> response) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Checked when the callback runs, not when the response arrived, so a
                            // cancel made while the hop was queued turns the response into a
                            // Canceled failure.
                            if (delegate.isCanceled()) {
                                callback.onFailure(ExecutorCall.this, new IOException("Canceled"));
                            } else {
                                // The wrapper rather than the delegate is passed, so a cancel or
                                // clone made from the callback keeps the executor.
                                callback.onResponse(ExecutorCall.this, response);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<T> call, final Throwable t) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(ExecutorCall.this, t);
                        }
                    });
                }
            });
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public Call<T> clone() {
            // Clones the delegate too, so the copy is unexecuted and still delivers on the same
            // executor.
            return new ExecutorCall<>(callbackExecutor, delegate.clone());
        }
    }
}

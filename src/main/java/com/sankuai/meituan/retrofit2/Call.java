package com.sankuai.meituan.retrofit2;

import java.io.IOException;

// A call represents a request that has been prepared for execution.
public interface Call<T> extends Cloneable {

    /** Returns the original request that initiated this call. */
    RetrofitRequest request();

    /**
     * Blocks the calling thread; transport failures surface as IOException.
     */
    Response<T> execute() throws IOException;

    /**
     * Asynchronous form; the result goes to callback instead of being returned.
     */
    void enqueue(Callback<T> callback);

    /** Same as {@link #enqueue}. */
    default void k(final g<T> callback) {
        if (callback instanceof Callback) {
            enqueue((Callback<T>) callback);
            return;
        }
        enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    void cancel();

    /** True if {@link #cancel()} was called. */
    boolean isCanceled();

    Call<T> clone();
}

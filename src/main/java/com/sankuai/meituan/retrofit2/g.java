package com.sankuai.meituan.retrofit2;

/**
 * Receives the outcome of an asynchronous call, on the client's callback executor.
 */
public interface g<T> {
    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);
}

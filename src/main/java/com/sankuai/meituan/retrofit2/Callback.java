/*
 * Receives an enqueued call's outcome: a response or a failure.
 */
package com.sankuai.meituan.retrofit2;

public interface Callback<T> extends g<T> {
    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);
}

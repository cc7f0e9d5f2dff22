package com.sankuai.xm.base.tinyorm;

/**
 * Told the outcome of a database write run on another thread.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}

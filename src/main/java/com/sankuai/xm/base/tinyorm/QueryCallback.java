package com.sankuai.xm.base.tinyorm;

/**
 * Receives the result of a database query run on another thread; null where nothing matched.
 */
public interface QueryCallback<T> {
    void onResult(T result);
}

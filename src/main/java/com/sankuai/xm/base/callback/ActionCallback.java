package com.sankuai.xm.base.callback;

/**
 * Told of each event or value that it was registered for.
 */
public interface ActionCallback<T> {
    void onResult(T result);
}

package com.sankuai.waimai.foundation.utils;

/**
 * One value that threads share: what one thread sets, the next get on any thread sees.
 */
public final class ValueHolder<T> {
    private volatile T value;

    public T get() {
        return this.value;
    }

    public void set(T value) {
        this.value = value;
    }
}

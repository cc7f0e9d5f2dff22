/*
 * Holds a value that can be replaced and later restored to the one given at construction. The
 * volatile field makes each write visible to reads on other threads.
 */
package com.meituan.android.dynamiclayout.viewnode;

public final class ResettableRef<T> {
    public final T initialValue;
    public volatile T value;

    public static <T> ResettableRef<T> of(T initialValue) {
        return new ResettableRef<>(initialValue);
    }

    public ResettableRef(T initialValue) {
        this.initialValue = initialValue;
        this.value = initialValue;
    }

    public final T getValue() {
        return this.value;
    }

    public final void setValue(T value) {
        this.value = value;
    }

    public final void reset() {
        this.value = this.initialValue;
    }
}

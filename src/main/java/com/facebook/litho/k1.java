package com.facebook.litho;

/**
 * Stands in for Litho's Output: a() reads the value, c() sets it.
 */
public class k1<T> {
    private T value;

    public T a() {
        return value;
    }

    public void c(T value) {
        this.value = value;
    }
}

package com.facebook.litho;

/**
 * Stands in for Litho's Diff: b() the previous value, a() the next.
 */
public class z<T> {
    private T previous;
    private T next;

    void d(T previous, T next) {
        this.previous = previous;
        this.next = next;
    }

    public T a() {
        return next;
    }

    public T b() {
        return previous;
    }
}

/*
 * Holds an immutable pair of ints that can be read either through the public final fields or
 * through the matching getters.
 */
package com.meituan.android.dynamiclayout.api.options;

public final class IntPair {

    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }
}

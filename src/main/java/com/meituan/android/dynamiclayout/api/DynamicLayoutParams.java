/*
 * Holds an immutable width and height, both set once by the constructor, which takes width first.
 * toString renders them as "DynamicLayoutParams{width=…, height=…}" for logs.
 */
package com.meituan.android.dynamiclayout.api;

public final class DynamicLayoutParams {
    public final int height;
    public final int width;

    public DynamicLayoutParams(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    @Override
    public final String toString() {
        return androidx.activity.a_2.a(new StringBuilder("DynamicLayoutParams{width=").append(this.width).append(", height="), this.height, '}');
    }
}

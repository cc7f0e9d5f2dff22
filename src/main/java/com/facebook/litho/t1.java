package com.facebook.litho;

/**
 * Stands in for Litho's Size: a is the width, b the height, in px.
 */
public class t1 {
    public int a;
    public int b;

    public t1() {
    }

    public t1(int width, int height) {
        this.a = width;
        this.b = height;
    }
}

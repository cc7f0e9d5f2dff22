package com.facebook.litho;

/**
 * Stands in for Litho's layout node (InternalNode) under its minified name: the size and padding
 * in px that a component was laid out with, and the component it was made for.
 */
public class w0 implements o {
    private int width;
    private int height;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private i component;

    public w0() {
    }

    public w0(i component) {
        this.component = component;
    }

    /** The component this node was made for. */
    public i e0() {
        return component;
    }

    public w0(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }
}

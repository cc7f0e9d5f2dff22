package com.facebook.litho.widget;

/**
 * Stands in for Litho's VerticalGravity of text.
 */
public enum VerticalGravity {
    TOP, CENTER, BOTTOM
}

// Stands in for Yoga's YogaEdge (com.facebook.yoga, the flexbox engine, not served by Maven).
package com.facebook.yoga;

public enum YogaEdge {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    START,
    END,
    HORIZONTAL,
    VERTICAL,
    ALL;
}

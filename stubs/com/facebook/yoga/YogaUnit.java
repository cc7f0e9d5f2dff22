// Stands in for Yoga's YogaUnit (com.facebook.yoga, the flexbox engine, not served by Maven).
package com.facebook.yoga;

public enum YogaUnit {
    UNDEFINED,
    POINT,
    PERCENT,
    AUTO;
}

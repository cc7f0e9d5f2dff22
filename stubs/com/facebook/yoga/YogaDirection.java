// Stands in for Yoga's YogaDirection (com.facebook.yoga, the flexbox engine, not served by Maven).
package com.facebook.yoga;

public enum YogaDirection {
    INHERIT,
    LTR,
    RTL;
}

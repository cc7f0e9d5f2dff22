// Stands in for the Yoga node that the minified callers create (c.d()).
package com.facebook.yoga;

public class YogaNodeJNI extends c {
    YogaNodeJNI() {
    }
}

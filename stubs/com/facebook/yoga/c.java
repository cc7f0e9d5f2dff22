// Stands in for a Yoga node class under the short name the minified callers use; d() makes a
// node and u() gives the node's base view.
package com.facebook.yoga;

public class c extends YogaNodeJNIBase {
    c() {
    }

    public static YogaNodeJNI d() {
        return new YogaNodeJNI();
    }

    public YogaNodeJNIBase u() {
        return this;
    }
}

// Stands in for Yoga's YogaNodeJNIBase; the node itself is YogaNode here.
package com.facebook.yoga;

public class YogaNodeJNIBase extends YogaNode {
    YogaNodeJNIBase() {
    }
}

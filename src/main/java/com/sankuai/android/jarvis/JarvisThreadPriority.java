/*
 * Thread priority levels whose values are Android nice values; a lower value gets more CPU
 * preference.
 */
package com.sankuai.android.jarvis;

public enum JarvisThreadPriority {
    PRIORITY_LOW(10),
    PRIORITY_DEFAULT(0),
    PRIORITY_HIGH(-2);

    public final int priority;

    JarvisThreadPriority(int priority) {
        this.priority = priority;
    }

    public final int getPriority() {
        return priority;
    }


}

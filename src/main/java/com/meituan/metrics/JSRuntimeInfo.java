/*
 * Value object holding one script runtime's tid, mem, running stack, bundle id and optional type.
 * The four-argument constructor leaves type null. @Keep stops code shrinking from removing or
 * renaming the class.
 */
package com.meituan.metrics;

import androidx.annotation.Keep;

@Keep
public class JSRuntimeInfo {
    long tid;
    long mem;
    String runningStack;
    String bundleId;
    /**
     * Null when built with the four-argument constructor, and no getter exposes it.
     */
    String type;

    public JSRuntimeInfo(long tid, long mem, String runningStack, String bundleId) {
        this(tid, mem, runningStack, bundleId, null);
    }

    public JSRuntimeInfo(long tid, long mem, String runningStack, String bundleId, String type) {
        this.tid = tid;
        this.mem = mem;
        this.runningStack = runningStack;
        this.bundleId = bundleId;
        this.type = type;
    }

    public String getBundleId() {
        return bundleId;
    }

    public long getMem() {
        return mem;
    }

    public String getRunningStack() {
        return runningStack;
    }

    public long getTid() {
        return tid;
    }

    @Override
    public String toString() {
        return "JSRuntimeInfo{" +
                "tid=" + tid + "" +
                mem +
                ", runningStack='" + runningStack + '\'' +
                ", bundleId='" + bundleId + '\'' +
                ", type='" + type;
    }
}

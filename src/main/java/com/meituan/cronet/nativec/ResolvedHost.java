/*
 * Mutable host and priority pair built from native lookups; resolve ranks positive priorities
 * first, lowest first.
 */
package com.meituan.cronet.nativec;

public final class ResolvedHost {
    public String host;
    public long priority;

    public final String getHost() {
        return this.host;
    }

    public final long getPriority() {
        return this.priority;
    }

    public final void setHost(String str) {
        this.host = str;
    }

    public final void setPriority(long j) {
        this.priority = j;
    }
}

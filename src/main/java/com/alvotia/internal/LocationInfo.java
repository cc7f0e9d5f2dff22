package com.alvotia.internal;

/**
 * What LocationInfoCollector reads from a fix beside its position: its text form and an extra
 * value, each null when its setting is off or the read fails. LocationMapper copies both into
 * the location record.
 */
public final class LocationInfo {
    public final String source;
    public final Integer extra;

    public LocationInfo(String source, Integer extra) {
        this.source = source;
        this.extra = extra;
    }
}

package com.alvotia.internal;

/**
 * What the SDK keeps about its keystore key: how often it had to be made again, and when last.
 */
public final class KeyRecord {
    public final int count;
    public final long timestampMillis;

    public KeyRecord(int count, long timestampMillis) {
        this.count = count;
        this.timestampMillis = timestampMillis;
    }
}

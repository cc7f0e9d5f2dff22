package com.alvotia.internal;

/**
 * JSON keys of a stored CacheEntry, as FeatureFlags.getFlagConfig reads them.
 */
public final class CacheEntryKeys {
    public static final String INTERVAL = "interval";
    public static final String FLAG = "flag";
    public static final String ENABLED = "enabled";
    public static final String ITEMS = "items";
    public static final String EXTRA_FLAG = "extraFlag";

    private CacheEntryKeys() {
    }
}

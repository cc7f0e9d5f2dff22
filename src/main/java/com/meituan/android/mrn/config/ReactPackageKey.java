package com.meituan.android.mrn.config;

/**
 * Names a business react package for a page: its key, and the lab key that picks one named
 * package when several stand under the key.
 */
public final class ReactPackageKey {
    private final String key;
    private final String labKey;

    public ReactPackageKey(String key, String labKey) {
        this.key = key;
        this.labKey = labKey;
    }

    public final String getKey() {
        return key;
    }

    public final String getLabKey() {
        return labKey;
    }
}

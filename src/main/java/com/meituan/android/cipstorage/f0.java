/*
 * Aliases three StorageScope constants under one-letter fields; each holds the very same object.
 */
package com.meituan.android.cipstorage;

/**
 * The scopes under their short names.
 */
public final class f0 {
    public static final StorageScope c = StorageScope.NEITHER;
    public static final StorageScope d = StorageScope.STORAGE_ONLY;
    public static final StorageScope f = StorageScope.DEFAULT;

    private f0() {
    }
}

package com.meituan.android.cipstorage;

import java.io.File;

/**
 * Sets up the key-value engine: the channels' key-value files live in the mmkv directories of the
 * files and cache parts, made here.
 */
final class MMKV {

    private MMKV() {
    }

    static boolean initialize() {
        boolean ready = true;
        for (StorageScope scope : new StorageScope[]{StorageScope.STORAGE_ONLY, StorageScope.NEITHER}) {
            File root = new File(StoragePaths.resolveRoot(null, scope));
            ready &= root.isDirectory() || root.mkdirs();
        }
        return ready;
    }
}

package com.meituan.android.cipstorage;

/**
 * A walk over the storage's files that reports each directory's size as it leaves it.
 */
public final class StorageScan {

    private StorageScan() {
    }

    public interface Listener {
        /** depth below the walked root, the size in bytes, and the entry's relative path. */
        void onEntry(int depth, long size, String path);
    }
}

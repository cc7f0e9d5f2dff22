package com.meituan.android.cipstorage;

/**
 * A channel of the storage, opened in a process mode (1: this process, 2: shared between
 * processes).
 */
public abstract class StorageHandle {
    public final String channel;
    public final int mode;

    protected StorageHandle(String channel, int mode) {
        this.channel = channel;
        this.mode = mode;
    }
}

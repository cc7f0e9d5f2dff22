package com.alvotia.internal;

/**
 * PayloadBuilder2's store of recorded device snapshots. Its members (the snapshot source that
 * collectEvents loads and the key of the last-read watermark) are not written: no file shows the
 * source's type or the key, so PayloadBuilder2 stays out of the build and only names this type.
 */
public final class SnapshotStore {
    private SnapshotStore() {
    }
}

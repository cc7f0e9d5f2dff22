package com.alvotia.internal;

/**
 * PayloadBuilder2's converter of a snapshot's session payload. Its one member, the DateRecordMapper
 * that collectEvents reads, is not written: that mapper waits on ParsedRecord, which no file holds,
 * so PayloadBuilder2 stays out of the build and only names this type.
 */
public final class SnapshotConverter {
    private SnapshotConverter() {
    }
}

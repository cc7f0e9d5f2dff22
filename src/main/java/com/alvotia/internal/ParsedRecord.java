package com.alvotia.internal;

/**
 * The location record of a snapshot's report (SnapshotRecord.location), as DateRecordMapper makes
 * it from a session payload: the payload's id, label and parsed time (null when it did not parse),
 * and its items, secondary id and details as given.
 */
public final class ParsedRecord {
    public final Long id;
    public final String label;
    public final Long time;
    public final Object items;
    public final Object secondaryId;
    public final Object details;

    public ParsedRecord(Long id, String label, Long time, Object items, Object secondaryId, Object details) {
        this.id = id;
        this.label = label;
        this.time = time;
        this.items = items;
        this.secondaryId = secondaryId;
        this.details = details;
    }
}

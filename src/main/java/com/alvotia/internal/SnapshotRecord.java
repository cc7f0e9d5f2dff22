package com.alvotia.internal;

/**
 * A stored device snapshot as it goes out in an event's report (DeviceSnapshot2.details):
 * PayloadBuilder2 copies the snapshot's times, counts, label, token, flag and device info and
 * the location record that DateRecordMapper makes from the snapshot's session payload.
 */
public final class SnapshotRecord {
    public final long startTime;
    public final long endTime;
    public final int eventCount;
    public final int sequence;
    public final long elapsed;
    public final String label;
    public final String token;
    public final Boolean enabled;
    public final DeviceInfo4 deviceInfo;
    public final ParsedRecord location;

    public SnapshotRecord(long startTime, long endTime, int eventCount, int sequence, long elapsed, String label,
            String token, Boolean enabled, DeviceInfo4 deviceInfo, ParsedRecord location) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.eventCount = eventCount;
        this.sequence = sequence;
        this.elapsed = elapsed;
        this.label = label;
        this.token = token;
        this.enabled = enabled;
        this.deviceInfo = deviceInfo;
        this.location = location;
    }
}

package com.alvotia.internal;

/**
 * The device part of a stored snapshot (DeviceSnapshot3.deviceInfo); PayloadBuilder2 takes its
 * time zone when the snapshot's location gives none.
 */
public final class DeviceInfo4 {
    public final String timeZone;

    public DeviceInfo4(String timeZone) {
        this.timeZone = timeZone;
    }
}

package com.alvotia.internal;

/**
 * TimedCollector's value: the location fix and the DeviceInfo3 read for it, null when there is
 * none. JsonResultParser reads the two from the stored JSON under KEY_PRIMARY and KEY_SECONDARY.
 */
public final class ResponseData {
    public final PrimaryResult primary;
    public final DeviceInfo3 secondary;

    public ResponseData(PrimaryResult primary, DeviceInfo3 secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}

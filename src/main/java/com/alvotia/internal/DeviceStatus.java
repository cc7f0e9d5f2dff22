package com.alvotia.internal;

/**
 * The SDK's settings as its parts are handed them: the name that the version record carries
 * (VersionedFetcher) and whether collection is on while no choice is stored (ToggleState's
 * default).
 */
public final class DeviceStatus {
    public final String name;
    public final boolean enabledByDefault;

    public DeviceStatus(String name, boolean enabledByDefault) {
        this.name = name;
        this.enabledByDefault = enabledByDefault;
    }

    public final boolean isEnabledByDefault() {
        return enabledByDefault;
    }
}

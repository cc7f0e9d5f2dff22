package com.alvotia.internal;

/**
 * The host app's package as ErrorReporter's manifest source reads it; error reports and event rows
 * carry its package name, version code and version name (the three app fields of DeviceSnapshot2),
 * which stay null when there is no manifest to read.
 */
public final class ManifestInfo {
    public final String packageName;
    public final Long versionCode;
    public final String versionName;

    public ManifestInfo(String packageName, Long versionCode, String versionName) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }
}

package com.alvotia.internal;

/**
 * The host app's package as BundleSource reads it from its manifest; error reports and event rows
 * carry its package name, version code and version name (the three app fields of DeviceSnapshot2),
 * each left null when there is no manifest.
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

package com.alvotia.internal;

/**
 * Where ErrorReporter and PayloadBuilder2 read the host package's ManifestInfo for their reports
 * (null when there is none). Nothing implements it yet: no file shows how the SDK reads the package.
 */
public interface BundleSource {
    ManifestInfo getManifest();
}

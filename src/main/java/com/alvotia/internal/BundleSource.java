package com.alvotia.internal;

import java.util.List;

/**
 * Where ErrorReporter and PayloadBuilder2 read the host package's ManifestInfo for their reports
 * (null when there is none). Nothing implements it yet: no file shows how the SDK reads the package.
 */
public interface BundleSource {
    ManifestInfo getManifest();

    /**
     * What ChecksumListener hands the platform's checksums with; no file shows its members.
     */
    interface ChecksumRequest {
    }

    /**
     * ChecksumListener's step; no file shows what is done with the checksums.
     */
    static void handleChecksums(ChecksumRequest request, List checksums) {
        throw new IllegalStateException("BundleSource.handleChecksums: no file shows what the step does");
    }
}

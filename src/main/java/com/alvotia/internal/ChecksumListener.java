package com.alvotia.internal;

import android.content.pm.PackageManager;

import java.util.List;

/**
 * Hands the platform's checksum results, with the originating request, to
 * BundleSource.handleChecksums.
 */
public final class ChecksumListener implements PackageManager.OnChecksumsReadyListener {
    public final BundleSource.ChecksumRequest listener;

    public ChecksumListener(BundleSource.ChecksumRequest request) {
        this.listener = request;
    }

    @Override // android.content.pm.PackageManager.OnChecksumsReadyListener
    public final void onChecksumsReady(List list) {
        BundleSource.handleChecksums(this.listener, list);
    }
}

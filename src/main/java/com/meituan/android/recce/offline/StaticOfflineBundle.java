/*
 * Fixed offline bundle whose version, path, hash and business id are set at construction and
 * returned as is. It is always ready, counts as available only while a file exists at its path,
 * returns no info object and keeps no mutable state.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

import com.meituan.android.recce.offline.loader.AvailabilityReporter;

import java.io.File;

public final class StaticOfflineBundle implements RecceOfflineBundle {
    public final String version;
    public final String path;
    public final String hash;
    public final String businessId;

    public StaticOfflineBundle(String businessId, String version, String path, String hash) {
        this.version = version;
        this.path = path;
        this.hash = hash;
        this.businessId = businessId;
    }

    @Override
    public final boolean isAvailable() {
        // Checked on each call, so a deleted file makes the bundle unavailable even though isReady
        // still returns true.
        return new File(this.path).exists();
    }

    @Override
    public final boolean isReady(Context context) {
        // Readiness ignores both the context and the file, unlike isAvailable.
        return true;
    }

    /**
     * checkAvailability, reset, load and fetch do nothing here, and no listener or callback passed to them
     * is ever called.
     */
    @Override
    public final void checkAvailability(Context context, AvailabilityReporter reporter) {
    }

    @Override
    public final void reset() {
    }

    @Override
    public final String getBusinessId() {
        return businessId;
    }

    @Override
    public final String getHash(Context context) {
        return hash;
    }

    @Override
    public final String getVersion() {
        return version;
    }

    @Override
    public final String getPath(Context context) {
        return path;
    }

    @Override
    public final RecceOfflineInfo getInfo(Context context) {
        // Returns null, so callers of getInfo must handle a missing RecceOfflineInfo for this
        // type.
        return null;
    }

    @Override
    public final void load(Context context, BundleStateCallback callback) {
    }
    
    @Override
    public final void fetch(Context context, String downloadKey, BundleStateListener stateListener) {
    }

    @Override
    public final void markUsed() {
        // A preset is never deleted, so there is no use to record.
    }
}

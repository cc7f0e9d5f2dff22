package com.sankuai.statictunnel.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.sankuai.statictunnel.Tunnel.TunnelConfig;

/**
 * Checks made before the tunnel is used: the config a manager is built from, and the context the
 * SDK is started with.
 */
public final class ArgumentChecks {

    /**
     * The pools are sized from the config, so a missing config or a concurrency below 1 is
     * refused before any thread is started.
     */
    public static void validate(TunnelConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("TunnelConfig must not be null");
        }
        if (config.maxUploadConcurrent < 1 || config.maxDownloadConcurrent < 1 || config.dispatcherMaxConcurrent < 1) {
            throw new IllegalArgumentException("TunnelConfig concurrency must be at least 1: " + config);
        }
    }

    /**
     * The tunnel can run only with a context whose app may open network connections.
     */
    public static boolean check(Context context) {
        if (context == null) {
            return false;
        }
        return context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }
}

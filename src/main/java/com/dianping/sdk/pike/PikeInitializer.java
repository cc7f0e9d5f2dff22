package com.dianping.sdk.pike;

import android.content.Context;
import android.content.pm.PackageInfo;

import dianping.com.nvlinker.NVLinker;

/**
 * Starts pike's link to the network layer once core init is done: pike's context becomes the
 * utilities' context, and the network linker, if nobody linked it yet, gets pike's context, app id,
 * app version and the union id supplier (LinkerInfoProvider).
 */
public final class PikeInitializer {
    private static volatile PikeInitializer instance;

    private final Context context;
    private boolean started;

    private PikeInitializer(Context context) {
        this.context = context;
    }

    public static PikeInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (PikeInitializer.class) {
                if (instance == null) {
                    instance = new PikeInitializer(context);
                }
            }
        }
        return instance;
    }

    /**
     * Runs once; later calls only log.
     */
    public synchronized void start() {
        if (started) {
            PikeUtils.logWarning("PikeInitializer", "already started");
            return;
        }
        started = true;
        PikeUtils.setContext(context);
        if (NVLinker.getContext() == null) {
            NVLinker.init(context, PikeCoreConfig.appId, appVersion(), new LinkerInfoProvider(), null);
        }
    }

    private String appVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}

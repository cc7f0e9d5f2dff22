package com.meituan.android.common.weaver.impl;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.android.common.horn.Horn;

/**
 * Starts the first-screen module: keeps the app's shell for the page checks, and reads the remote
 * config under the app's Horn key, now from the cache and on every update.
 */
public final class WeaverProxy {

    private static volatile IFFPConfig sFFPConfig;

    private WeaverProxy() {
    }

    public static void init(@NonNull Application application, @NonNull IShell shell, @NonNull IFFPConfig config) {
        Inner.shell = shell;
        sFFPConfig = config;
        RemoteConfig.outLinkInitConfig();
        Horn.register(config.hornConfigName(), (exists, value) -> {
            if (exists && !TextUtils.isEmpty(value)) {
                RemoteConfig.sConfig.fromHorn(value);
            }
        });
    }

    /**
     * The Horn key given at init; null before it.
     */
    public static String hornConfigName() {
        IFFPConfig config = sFFPConfig;
        return config == null ? null : config.hornConfigName();
    }
}

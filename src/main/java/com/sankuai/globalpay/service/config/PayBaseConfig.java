/*
 * Holds the process-wide provider and init handler in static fields that other pay code reads.
 * init must run before any getProvider call, or getProvider throws IllegalStateException. init
 * stores the provider first and then hands ConfigLoadTask and ConfigLoadCallback to TaskExecutor.
 * setInitHandler is separate from init, and getInitHandler throws until it has been called.
 */
package com.sankuai.globalpay.service.config;

import androidx.camera.video.internal.encoder.h;

import com.sankuai.globalpay.launcher.config.LauncherPayProvider;
import com.sankuai.globalpay.service.util.annotation.MTPaySuppressFBWarnings;
import com.sankuai.globalpay.service.util.task.TaskExecutor;

@MTPaySuppressFBWarnings("DC_DOUBLECHECK")
public final class PayBaseConfig {
    public static h initHandler;
    public static LauncherPayProvider provider;

    public static void init(LauncherPayProvider launcherPayProvider) {
        provider = launcherPayProvider;
        TaskExecutor.execute(new ConfigLoadTask(), new ConfigLoadCallback());
    }

    public static void setInitHandler(h handler) {
        initHandler = handler;
    }

    public static InitHandler getInitHandler() {
        h handler = initHandler;
        if (handler == null) {
            throw new IllegalStateException("must config PayBaseInitHandler by PayBaseConfig.config()");
        }
        return handler;
    }

    public static PayBaseProvider getProvider() {
        LauncherPayProvider current = provider;
        if (current == null) {
            throw new IllegalStateException("must config PayBaseProvider by PayBaseConfig.config()");
        }
        return current;
    }

    public interface InitHandler {
    }
}

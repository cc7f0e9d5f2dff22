package com.rallavik.android.i18n;

import android.app.Application;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.ability.base.I18nTask;

/**
 * Runs the launch's i18n set-up ({@link I18nTask}) for a caller that may come before it, once.
 */
public final class I18nInitializer {
    private static volatile boolean initialized;

    static void markInitialized() {
        initialized = true;
    }

    public static void ensureInit() {
        if (initialized) {
            return;
        }
        synchronized (I18nInitializer.class) {
            if (!initialized) {
                new I18nTask().onExecute((Application) SecurityHelper.getContext().getApplicationContext());
            }
        }
    }
}

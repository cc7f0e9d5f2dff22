/*
 * Wires the LaunchDefender into application startup and records whether this launch is in safe
 * mode. That decision decides how much of the startup runs. Once the base context is attached, the
 * defender is initialized and started. In safe mode the parent is told not to initialize and later
 * creation steps are skipped. Otherwise the system language is set and onAppCreate runs.
 * safeModeState is shared by attachBaseContext and whenOnCreate, and whichever runs first fills it
 * in.
 */
package com.sankuai.sailor.launcher;

import android.content.Context;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.aurora.AuroraApplication;
import com.meituan.android.aurora.AuroraTask;
import com.meituan.metrics.LaunchDefender;
import com.sankuai.sailor.infra.base.i18n.I18nManager;
import com.sankuai.sailor.launcher.env.LaunchConfig;
import com.rallavik.android.i18n.client.locale.LocaleUtils;

import java.util.Collections;
import java.util.List;

public class BaseSailorApplication extends AuroraApplication<BaseSailorApplication> {
    /**
     * Final and always the immutable empty list; getLaunchTasks returns this same instance.
     */
    public final List<? extends AuroraTask> launchTasks = Collections.emptyList();
    /**
     * -1：尚未判断，1：安全模式，2：正常模式
     */
    public int safeModeState = -1;

    public static void initSystemLanguage() {
        I18nManager.getInstance().setSystemLanguage(LocaleUtils.getSystemLocale().getLanguage());
        TunnelLogger.logFormattedWithDefaultTag("application system language is: {0}", LocaleUtils.getLanguageTag());
    }

    public final List<? extends AuroraTask> getLaunchTasks() {
        return launchTasks;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        LaunchDefender.instance().init(this, new LaunchConfig(base));
        LaunchDefender.instance().start();

        // The defender is asked only while the state is undecided; a value already set is kept.
        if (safeModeState == -1) {
            safeModeState = LaunchDefender.instance().nowInSafeMode() ? 1 : 2;
        }

        if (safeModeState == 1) {
            // In safe mode, the parent is flagged not to initialize and language setup is skipped.
            super.setShouldNotInitTrue();
            return;
        }

        initSystemLanguage();
    }

    @Override
    public final Context getApplicationContext() {
        Context applicationContext = super.getApplicationContext();
        // Falls back to this application, so callers never receive null.
        if (applicationContext == null) {
            return this;
        }
        return applicationContext;
    }

    @Override
    public final void whenOnCreate() {
        // Re-checks in case attachBaseContext did not settle the state.
        if (safeModeState == -1) {
            safeModeState = LaunchDefender.instance().nowInSafeMode() ? 1 : 2;
        }
        if (safeModeState == 1) {
            TunnelLogger.logDefault("SafeMode whenOnCreate");
            return;
        }

        onAppCreate();
    }

    /**
     * Hook for subclasses, reached only in normal mode.
     */
    public void onAppCreate() {
    }

    public final void initStorageAndNetwork() {
        com.facebook.react.modules.storage.b.b(this);
        SecurityHelper.setApplication(this);
    }
}

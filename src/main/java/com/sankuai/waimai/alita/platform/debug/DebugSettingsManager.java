/*
 * Holds one process-wide debug-flag object that callers read through getDebugSettings and replace
 * through setDebugSettings. A read with nothing stored builds it from the DefaultDebugConfig
 * singleton's values. setDebugSettings copies the four flags from any DebugSettings into a fresh
 * DebugSettingsImpl, and passing null drops the stored object so the next read rebuilds the
 * defaults.
 */
package com.sankuai.waimai.alita.platform.debug;

import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.utils.AlitaLogger;

public final class DebugSettingsManager {
    /**
     * Shared state with no locking; null means nothing is stored yet or the settings were cleared.
     */
    public static DebugSettingsImpl settings;

    /**
     * Plain holder whose getters just return its public fields, so the flags change only when a
     * field is written directly.
     */
    public static final class DebugSettingsImpl implements DebugSettings {
        public boolean bundleProd;
        public boolean openQALog;
        public boolean hornDevelop;
        public boolean dataDownloadDevelop;

        @Override
        public final boolean isBundleProd() {
            return this.bundleProd;
        }

        @Override
        public final boolean isHornDevelop() {
            return this.hornDevelop;
        }

        @Override
        public final boolean isDataDownloadDevelop() {
            return this.dataDownloadDevelop;
        }

        @Override
        public final boolean isOpenQALog() {
            return this.openQALog;
        }
    }

    /* getDebugSettings 会在DebugSettings为null时自动构造。 setDebugSettings 只会在主动调用时为settings赋值*/

    // 获取settings, 如果外部没有调用setDebugSettings(DebugSettings settings)设置，则设置默认值
    public static DebugSettings getDebugSettings() {
        if (settings == null) {
            // Defaults come from DefaultDebugConfig: bundleProd and hornDevelop are true,
            // openQALog and dataDownloadDevelop are false.
            settings = new DebugSettingsImpl();
            // 为默认值赋值
            settings.bundleProd = DefaultDebugConfig.getInstance().isBundleProd();
            settings.openQALog = DefaultDebugConfig.getInstance().isOpenQALog();
            settings.hornDevelop = DefaultDebugConfig.getInstance().isHornDevelop();
            settings.dataDownloadDevelop = DefaultDebugConfig.getInstance().isDataDownloadDevelop();
        }
        return settings;
    }

    // 设置settings
    public static void setDebugSettings(@Nullable DebugSettings debugSettings) {
        if (debugSettings != null) {
            // All four values are read before a new object is built, so later changes to the
            // caller's object are not seen; the stored settings are a snapshot.
            boolean isBundleProd = debugSettings.isBundleProd();
            boolean isOpenQALog = debugSettings.isOpenQALog();
            boolean isHornDevelop = debugSettings.isHornDevelop();
            boolean isDataDownloadDevelop = debugSettings.isDataDownloadDevelop();
            settings = new DebugSettingsImpl();
            settings.bundleProd = isBundleProd;
            settings.openQALog = isOpenQALog;
            settings.hornDevelop = isHornDevelop;
            settings.dataDownloadDevelop = isDataDownloadDevelop;
            AlitaLogger.log("setDebugSetting : isBundleProd = " + debugSettings.isBundleProd()
                    + ", isHornDevelop = " + debugSettings.isHornDevelop()
                    + ", isDataDownloadDevelop = " + debugSettings.isDataDownloadDevelop()
                    + ", isOpenQALog = " + debugSettings.isOpenQALog());
        } else {
            // Clearing here makes the next getDebugSettings call rebuild the defaults instead of
            // keeping the old values.
            settings = null;
        }
    }
}

/*
 * Installs fixed KMP adapters through the global I18nProvider, LoggerBridge and EnvConfigProvider;
 * the shop component tests call inject before building any component.
 */
package com.sankuai.sailor.kmp.shop.android.component;

import com.rallavik.android.i18n.client.model.LanguageModel.LocaleInfo;
import com.sankuai.kmp.env.EnvConfig;
import com.sankuai.kmp.env.EnvConfigProvider;
import com.sankuai.kmp.i18n.I18n;
import com.sankuai.kmp.i18n.I18nProvider;
import com.sankuai.kmp.log.LoganCheckedLogger;
import com.sankuai.kmp.log.LoggerBridge;

/** The KMP adapters the app injects at start, for the shop component tests. */
public final class ShopTestAdapters {

    /**
     * Private, so the class is never instantiated and is used only through the static inject.
     */
    private ShopTestAdapters() {
    }

    /** Texts shown as given, left to right; the Logan logger; a release build. */
    public static void inject() {
        I18nProvider.INSTANCE.inject(new I18n() {
            @Override
            public boolean isRtl() {
                return false;
            }

            @Override
            public String translate(String text) {
                // Returning the input unchanged lets tests compare rendered texts against the raw
                // strings they passed in.
                return text;
            }

            @Override
            public LocaleInfo getLocale() {
                // No locale is supplied, so callers get null.
                return null;
            }
        });
        LoggerBridge.instance.inject(LoganCheckedLogger.INSTANCE);
        EnvConfigProvider.INSTANCE.init(new EnvConfig() {
            @Override
            public boolean isDebug() {
                // Debug is off and release is on, with fixed channel and app name values.
                return false;
            }

            @Override
            public boolean isRelease() {
                return true;
            }

            @Override
            public String getChannel() {
                return "test";
            }

            @Override
            public String getAppName() {
                return "sailor";
            }
        });
    }
}

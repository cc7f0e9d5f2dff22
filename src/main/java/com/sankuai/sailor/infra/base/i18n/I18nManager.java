package com.sankuai.sailor.infra.base.i18n;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.ibm.icu.util.ULocale;
import com.rallavik.android.i18n.MLocale;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 语言管理：记录系统语言，系统语言变化时通知监听者；App 语言取自 MLocale
 */
public final class I18nManager {

    public volatile String systemLanguage;

    public final CopyOnWriteArrayList<SystemLocaleListener> listeners = new CopyOnWriteArrayList<>();

    public interface SystemLocaleListener {
        void onSystemLocaleChanged(String localeLang);
    }

    public static final class Holder {
        public static final I18nManager INSTANCE = new I18nManager();
    }

    public static I18nManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 当前系统语言（语言上报的 systemLocale 字段）
     */
    public static ULocale getCurrent() {
        return new ULocale(getInstance().systemLanguage);
    }

    public void setSystemLanguage(String language) {
        systemLanguage = language;
    }

    public String getSystemLanguage() {
        return systemLanguage;
    }

    public String getSystemLocale() {
        return systemLanguage;
    }

    /**
     * App 当前语言的语言码，如 en、zh
     */
    public String getLanguage() {
        return MLocale.getCurrentLocale().getLocale().getLanguage();
    }

    /**
     * App 当前语言的完整标签，如 zh-HK
     */
    public String getLocaleLanguage() {
        return MLocale.getCurrentLocale().getLocale().toLanguageTag();
    }

    public void addListener(SystemLocaleListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    /**
     * 系统语言变化，只有确实变了才通知
     */
    public void onSystemLanguageChanged(String language) {
        if (TextUtils.equals(systemLanguage, language)) {
            return;
        }
        TunnelLogger.logRawTagged("I18nManager", "system language changed: " + systemLanguage + " -> " + language);
        systemLanguage = language;
        for (SystemLocaleListener listener : listeners) {
            listener.onSystemLocaleChanged(language);
        }
    }
}

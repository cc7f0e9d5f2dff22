package com.rallavik.android.i18n;

import android.app.Application;

import com.rallavik.android.i18n.client.I18nClient;
import com.sankuai.sailor.ability.base.I18nConfigProvider;
import com.sankuai.sailor.ability.base.I18nEnvProvider;

import java.util.Locale;

/**
 * The app's entry to i18n: set-up and the text clients, as {@link I18nFacade} runs them, and the
 * locale the app currently shows.
 */
public final class I18nManager {
    private static final I18nManager INSTANCE = new I18nManager();

    public static I18nManager getInstance() {
        return INSTANCE;
    }

    public static void init(Application application, I18nEnvProvider envProvider, I18nConfigProvider configProvider, boolean needSetTextPipeDelegate) {
        I18nFacade.init(application, envProvider, configProvider, needSetTextPipeDelegate);
        I18nInitializer.markInitialized();
    }

    public static I18nClient get(String region, String i18nKey) {
        return I18nFacade.getClient(region, i18nKey);
    }

    public static I18nClient getClient(String region, String i18nKey) {
        return I18nFacade.getClient(region, i18nKey);
    }

    public static I18nClient getClientByKey(String region, String i18nKey) {
        return I18nFacade.getClientByKey(region, i18nKey);
    }

    public final Locale getLocale() {
        return MLocale.getCurrentLocale().getLocale().toLocale();
    }
}

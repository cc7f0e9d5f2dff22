/*
 * Forwards to I18nFacade: m looks a client up with getClientByKey, n with getClient, passing the
 * region and key unchanged.
 */
package com.rallavik.android.i18n;

import com.rallavik.android.i18n.client.I18nClient;

/**
 * Short names of {@link I18nFacade}'s text clients.
 */
public final class b {
    private b() {
    }

    public static I18nClient m(String region, String i18nKey) {
        return I18nFacade.getClientByKey(region, i18nKey);
    }

    public static I18nClient n(String region, String i18nKey) {
        return I18nFacade.getClient(region, i18nKey);
    }
}

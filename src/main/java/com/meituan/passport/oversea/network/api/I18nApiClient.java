/*
 * Requests the user agreement for a region, locale and product line through I18nApi, using
 * AuthReporter's i18n URL as the base with no path appended.
 */
package com.meituan.passport.oversea.network.api;

import com.meituan.passport.oversea.network.AuthReporter;
import com.sankuai.meituan.retrofit2.Call;

import java.util.HashMap;

/**
 * 请求网关client
 *
 */
public final class I18nApiClient extends BaseApiClient {
    public static volatile I18nApiClient instance;

    public static I18nApiClient getInstance() {
        if (instance == null) {
            synchronized (I18nApiClient.class) {
                instance = new I18nApiClient();
            }
        }
        return instance;
    }

    @Override
    public final String buildBaseUrl() {
        return AuthReporter.getI18nUrl();
    }

    /**
     * get user agreement
     */
    public final Call getUserProtocol(int productLine, String regionCode, String lang) {
        HashMap<String, Object> body = androidx.concurrent.futures.a_2.a("region", regionCode, "locale", lang);
        // productLine travels as userType, and placementId is fixed, so every call asks for the
        // login_register placement.
        body.put("userType", productLine);
        body.put("placementId", "login_register");
        return getRetrofit().e(I18nApi.class).getUserProtocol(body);
    }
}

/*
 * Gives the shared base URL with /api/ appended and exposes it through getApiUrl; it declares no
 * request methods of its own.
 */
package com.meituan.passport.oversea.network.api;

import android.content.Context;

import com.meituan.passport.oversea.network.AuthReporter;
import com.meituan.passport.oversea.plugin.PassportSdkManager;

/**
 * 请求网关client
 *
 */
public final class GeneralApiClient extends BaseApiClient {
    public static volatile GeneralApiClient instance;

    public static GeneralApiClient getInstance() {
        if (instance == null) {
            synchronized (GeneralApiClient.class) {
                instance = new GeneralApiClient();
            }
        }
        return instance;
    }


    @Override
    public final String buildBaseUrl() {
        return  AuthReporter.getBaseUrl() + "/api/";
    }

    /**
     * Returns the same string as getBaseUrl, reading the environment first as resolveBaseUrl does.
     */
    public final String getApiUrl(Context context) {
        PassportSdkManager.getInstance().getEnvironment();
        return buildBaseUrl();
    }
}

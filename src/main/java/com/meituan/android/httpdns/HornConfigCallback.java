/*
 * Handles config pushes: on a successful, non-empty response it logs and decodes the payload into
 * settings and hands them to the updater; failed or empty responses are only logged.
 */
package com.meituan.android.httpdns;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.meituan.android.common.horn.HornCallback;

public final class HornConfigCallback implements HornCallback {
    @NonNull public final ConfigUpdater listener;

    public HornConfigCallback(@NonNull final ConfigUpdater listener) {
        this.listener = listener;
    }
    @Override
    public void onChanged(boolean success, String configResponse) {
        DnsEnvironment.DEFAULT.log("fetchConfig: " + configResponse);
        if (success && !TextUtils.isEmpty(configResponse)) {
            DnsConfig.DnsConfigSettings settings = null;
            try {
                settings = new Gson().fromJson(configResponse, DnsConfig.DnsConfigSettings.class);
            } catch (Throwable ignored) {
            }

            // A payload that fails to decode is swallowed and applyConfig receives null, so the
            // updater must accept null settings.
            listener.applyConfig(settings);
        }
    }
}

/*
 * Starts the remote config source: initializes Horn, registers a callback for the "httpdns_sdk"
 * key with the app key passed as "ci", then applies any cached config at once so settings take
 * effect before the first push arrives. As in the callback, a cache that fails to decode reaches
 * the updater as null.
 */
package com.meituan.android.httpdns;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;

import java.util.HashMap;

public final class HornConfigInitializer implements IConfigInit {
    @Override
    public void init(@NonNull Context context, @Nullable String appKey, @NonNull ConfigUpdater listener) {
        Horn.init(context);

        HashMap<String, Object> params = new HashMap<>();
        // With a null app key the registration carries no parameters.
        if (appKey != null) {
            params.put("ci", appKey);
        }
        Horn.register("httpdns_sdk", new HornConfigCallback(listener), params);

        String configCache = Horn.accessCache("httpdns_sdk");
        if (!TextUtils.isEmpty(configCache)) {
            DnsConfig.DnsConfigSettings settings = null;
            try {
                settings = new Gson().fromJson(configCache, DnsConfig.DnsConfigSettings.class);
            } catch (Throwable ignored) {
            }

            listener.applyConfig(settings);
        }
    }
}

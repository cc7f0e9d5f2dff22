/*
 * Passes Horn configuration updates to the ConfigUpdater given at construction, as parsed
 * DnsConfigSettings.
 */
package com.meituan.android.httpdns.business;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.httpdns.ConfigUpdater;
import com.meituan.android.httpdns.DnsConfig;

public final class HornConfigCallback implements HornCallback {
    public final ConfigUpdater callback;

    public HornConfigCallback(ConfigUpdater configUpdater) {
        this.callback = configUpdater;
    }

    @Override
    public final void onChanged(boolean success, String config) {
        // Failed or empty updates are ignored entirely. A non-empty string that Gson cannot parse
        // is still delivered to applyConfig as null.
        if (success && !TextUtils.isEmpty(config)) {
            DnsConfig.DnsConfigSettings dnsConfigSettings = null;
            try {
                dnsConfigSettings = new Gson().fromJson(config, DnsConfig.DnsConfigSettings.class);
            } catch (Throwable unused) {
            }
            this.callback.applyConfig(dnsConfigSettings);
        }
    }
}

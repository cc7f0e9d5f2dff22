/*
 * Sets up remote configuration for the HTTP DNS SDK by initialising Horn, registering a
 * HornConfigCallback for the httpdns_sdk key, and then applying any cached copy at once. Both the
 * cached copy and later updates are parsed into DnsConfigSettings with Gson and given to the same
 * ConfigUpdater.
 */
package com.meituan.android.httpdns.business;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.httpdns.ConfigUpdater;
import com.meituan.android.httpdns.DnsConfig;
import com.meituan.android.httpdns.IConfigInit;

import java.util.HashMap;

public class ConfigInitImpl implements IConfigInit {
    @Override
    public final void init(Context context, String ci, ConfigUpdater configUpdater) {
        Horn.init(context);
        HashMap hashMap = new HashMap();
        // The ci parameter is sent only when it is non-null; otherwise the parameter map stays
        // empty.
        if (ci != null) {
            hashMap.put("ci", ci);
        }
        Horn.register("httpdns_sdk", new HornConfigCallback(configUpdater), hashMap);
        final String accessCache = Horn.accessCache("httpdns_sdk");
        if (!TextUtils.isEmpty(accessCache)) {
            DnsConfig.DnsConfigSettings dnsConfigSettings = null;
            try {
                // If parsing fails, the settings stay null and applyConfig is still called with
                // null.
                dnsConfigSettings = new Gson().fromJson(accessCache, DnsConfig.DnsConfigSettings.class);
            } catch (Throwable unused) {
            }
            configUpdater.applyConfig(dnsConfigSettings);
        }
    }
}

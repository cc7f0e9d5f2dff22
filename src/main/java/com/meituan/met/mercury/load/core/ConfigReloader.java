package com.meituan.met.mercury.load.core;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The loader's remote switches, from Horn: whether its logs are kept and uploaded, and whether
 * load metrics are reported. Both stay off until the config turns them on; the config's keys are
 * not in the tree and are named after the switches.
 */
public final class ConfigReloader {

    static final String HORN_TYPE = "ddd_config";

    public static volatile boolean enabled;
    public static volatile boolean dddMetricsEnabled;

    private static volatile boolean registered;

    /** Reads the stored config now and follows its updates; once per process. */
    static void init() {
        if (registered) {
            return;
        }
        synchronized (ConfigReloader.class) {
            if (registered) {
                return;
            }
            registered = true;
        }
        ConfigReloader reloader = new ConfigReloader();
        String cached = Horn.accessCache(HORN_TYPE);
        if (!TextUtils.isEmpty(cached)) {
            reloader.reload(cached, true);
        }
        Horn.register(HORN_TYPE, new ConfigChangeListener(reloader));
    }

    public void reload(String data, boolean fromCache) {
        try {
            JSONObject json = new JSONObject(data);
            enabled = json.optBoolean("enabled", enabled);
            dddMetricsEnabled = json.optBoolean("dddMetricsEnabled", dddMetricsEnabled);
        } catch (JSONException ignored) {
            // an unreadable config leaves the switches as they are
        }
    }
}

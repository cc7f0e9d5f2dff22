package com.meituan;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.metrics.MetricsChangeRelease;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The registered MetricsChangeRelease: a change is released when the Horn config
 * "metrics_change_release" sets its name to true. The config is read from the cache at first use
 * and again on every update.
 */
public class MetricsChangeReleaseImpl implements MetricsChangeRelease {

    static final String HORN_KEY = "metrics_change_release";

    private volatile JSONObject released = new JSONObject();
    private volatile boolean registered;

    @Override
    public boolean isReleased(String changeName) {
        if (!registered) {
            synchronized (this) {
                if (!registered) {
                    registered = true;
                    load(Horn.accessCache(HORN_KEY));
                    Horn.register(HORN_KEY, (exists, config) -> load(config));
                }
            }
        }
        return !TextUtils.isEmpty(changeName) && released.optBoolean(changeName, false);
    }

    void load(String config) {
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            released = new JSONObject(config);
        } catch (JSONException ignored) {
            // the last good config stays
        }
    }
}

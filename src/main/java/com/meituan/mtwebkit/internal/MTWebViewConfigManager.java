package com.meituan.mtwebkit.internal;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web view's remote config (Horn). The config's key and field names are not in the tree; they
 * are named after what they hold. Until a config arrives the reports are off.
 */
public final class MTWebViewConfigManager {

    public static final String HORN_KEY = "mtwebview_config";

    private static volatile JSONObject config;
    private static volatile boolean registered;

    private MTWebViewConfigManager() {
    }

    /**
     * Reads the cached config once, on first use, and follows its updates.
     */
    public static void load() {
        if (!registered) {
            register();
        }
    }

    private static synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;
        update(Horn.accessCache(HORN_KEY));
        Horn.register(HORN_KEY, (exists, content) -> {
            if (exists) {
                update(content);
            }
        });
    }

    private static void update(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            config = new JSONObject(content);
        } catch (JSONException e) {
            // A config that is not JSON keeps the last one.
        }
    }

    public static JSONObject getConfig() {
        load();
        return config;
    }

    /**
     * Of 10,000 draws, those up to this value are reported; -1 reports none.
     */
    public static int getReportSampleThreshold() {
        load();
        JSONObject c = config;
        return c == null ? -1 : c.optInt("reportSampleThreshold", -1);
    }
}

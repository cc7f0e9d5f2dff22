/*
 * Reads three search-component switches from the shared remote config and caches each one in a
 * static Boolean. A switch defaults to true when the config is absent or lacks its key. After the
 * first read the cached value is used, unless the public field is set back to null, which forces a
 * fresh read on the next call.
 */
package com.meituan.msi.api.component.canvas.imp;

import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseline.BaselineState;

import org.json.JSONObject;

public final class SearchHornConfig {

    public static Boolean hitEnabled;
    public static Boolean dataValidationEnabled;
    public static Boolean displayReadyEnabled;


    /**
     * Makes sure baseline state is initialized as a side effect, then reports false whatever that
     * state is.
     */
    public static boolean checkBaselineDisabled() {
        boolean enabled = BaselineState.initialized;
        BaselineState.ensureInitialized();
        return false;
    }


    public static boolean isDataValidationEnabled() {
        if (dataValidationEnabled == null) {
            JSONObject hornConfig = HornConfigManager.getInstance().getHornAllConfig();
            if (hornConfig != null) {
                // optBoolean returns the default true when the key is missing or is not a boolean.
                dataValidationEnabled = hornConfig.optBoolean("searchComponentDataValidationEnable", true);
            } else {
                // With no config loaded yet, true is cached, and a config that arrives later is
                // not consulted.
                dataValidationEnabled = Boolean.TRUE;
            }
        }
        return dataValidationEnabled;
    }

    public static boolean isDisplayReadyEnabled() {
        if (displayReadyEnabled == null) {
            JSONObject hornConfig = HornConfigManager.getInstance().getHornAllConfig();
            if (hornConfig != null) {
                displayReadyEnabled = hornConfig.optBoolean("searchComponentDisplayReadyEnable", true);
            } else {
                displayReadyEnabled = Boolean.TRUE;
            }
        }
        return displayReadyEnabled;
    }

    public static boolean isHitEnabled() {
        if (hitEnabled == null) {
            JSONObject hornConfig = HornConfigManager.getInstance().getHornAllConfig();
            if (hornConfig != null) {
                hitEnabled = hornConfig.optBoolean("searchComponentHitEnable", true);
            } else {
                hitEnabled = Boolean.TRUE;
            }
        }
        return hitEnabled;
    }
}

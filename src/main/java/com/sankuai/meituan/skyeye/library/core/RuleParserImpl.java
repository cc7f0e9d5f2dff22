package com.sankuai.meituan.skyeye.library.core;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The report rules of the Horn config: the report limit and, per module, whether its reports are
 * sent. A module without a rule is not sent by its own rule; callers then ask the global
 * "other_business" rule.
 */
public final class RuleParserImpl {
    private volatile int limit;
    private volatile Map<String, Boolean> modules = Collections.emptyMap();

    public RuleParserImpl(String config) {
        updateRules(config);
    }

    public int getLimit() {
        return limit;
    }

    public boolean isReportEnabled(String module) {
        Boolean enabled = modules.get(module);
        return enabled != null && enabled;
    }

    /**
     * Replaces the rules with those of the config, {"limit": n, "modules": {"name": true}}. An
     * empty or unparsable config keeps the current rules.
     */
    public void updateRules(String config) {
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(config);
            Map<String, Boolean> parsed = new HashMap<>();
            JSONObject rules = json.optJSONObject("modules");
            if (rules != null) {
                Iterator<String> names = rules.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    parsed.put(name, rules.optBoolean(name, false));
                }
            }
            this.limit = json.optInt("limit", 0);
            this.modules = parsed;
        } catch (JSONException e) {
            // the current rules stay
        }
    }
}

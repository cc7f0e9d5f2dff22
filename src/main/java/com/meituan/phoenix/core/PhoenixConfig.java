package com.meituan.phoenix.core;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The CDN fallback config of one key, as Horn keeps it under that key: whether the fallback is on,
 * the backup hosts tried in order when a download fails, and whether the fallback sends its
 * requests with its own client instead of the caller's chain.
 */
public class PhoenixConfig {

    private final String key;
    private final boolean enabled;
    private final boolean selfRequestEnabled;
    private final List<String> hosts;

    public PhoenixConfig(String key, boolean enabled, boolean selfRequestEnabled, List<String> hosts) {
        this.key = key;
        this.enabled = enabled;
        this.selfRequestEnabled = selfRequestEnabled;
        this.hosts = hosts != null ? Collections.unmodifiableList(new ArrayList<>(hosts)) : Collections.<String>emptyList();
    }

    /** The key's config from Horn; with none stored (or one that does not parse) the fallback is off. */
    public static PhoenixConfig load(String key) {
        String text = TextUtils.isEmpty(key) ? null : Horn.accessCache(key);
        if (!TextUtils.isEmpty(text)) {
            try {
                JSONObject json = new JSONObject(text);
                List<String> hosts = new ArrayList<>();
                JSONArray array = json.optJSONArray("hosts");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        String host = array.optString(i, null);
                        if (!TextUtils.isEmpty(host)) {
                            hosts.add(host);
                        }
                    }
                }
                return new PhoenixConfig(key, json.optBoolean("enable", true), json.optBoolean("selfRequest", false), hosts);
            } catch (Exception ignored) {
                // an unreadable config leaves the fallback off
            }
        }
        return new PhoenixConfig(key, false, false, null);
    }

    public String getKey() {
        return key;
    }

    public boolean isEnabled() {
        return enabled && !hosts.isEmpty();
    }

    public boolean isSelfRequestEnabled() {
        return selfRequestEnabled;
    }

    public List<String> getHosts() {
        return hosts;
    }
}

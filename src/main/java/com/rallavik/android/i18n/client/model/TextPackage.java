package com.rallavik.android.i18n.client.model;

import java.util.Collections;
import java.util.Map;

/**
 * The texts of one locale as served: the locale tag, the package version, where it was
 * downloaded from, and the texts by key.
 */
public class TextPackage {
    public String locale;
    public int version;
    public String url;
    public Map<String, String> kv;

    public String getLocale() {
        return locale;
    }

    public int getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getKv() {
        return kv == null ? Collections.<String, String>emptyMap() : kv;
    }

    /**
     * The text of the key, or null.
     */
    public String getValue(String key) {
        return kv == null ? null : kv.get(key);
    }

    public boolean isEmpty() {
        return kv == null || kv.isEmpty();
    }
}

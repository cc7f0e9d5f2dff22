/*
 * A config key whose equality is decided by its string value alone.
 */
package com.meituan.android.mrn.config;

import android.text.TextUtils;

public final class ConfigKey {
    public String key;

    public ConfigKey() {
    }

    public ConfigKey(String key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ConfigKey) {
            ConfigKey key1 = (ConfigKey) obj;
            // TextUtils.equals treats two nulls as equal, so a key built with no argument equals
            // one built with a null key.
            return TextUtils.equals(key, key1.key) && TextUtils.equals(null, null);
        }
        return false;
    }
}

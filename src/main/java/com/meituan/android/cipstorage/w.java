/*
 * Subclass of CipStorage whose factories build a new instance on every call and whose short
 * methods forward unchanged to the inherited contains, getString, remove, setString and
 * getStringSet.
 */
package com.meituan.android.cipstorage;

import android.content.Context;

import java.util.Set;

/**
 * The storage under the short names of the test-environment tools.
 */
public class w extends CipStorage {

    protected w(Context context, String channel, int mode) {
        super(context, channel, mode);
    }

    public static w D(Context context, String channel, int mode) {
        return new w(context, channel, mode);
    }

    /**
     * Without a mode, C builds with mode 1, exactly as D(context, channel, 1) would.
     */
    public static w C(Context context, String channel) {
        return new w(context, channel, 1);
    }

    public boolean E(String key) {
        return contains(key);
    }

    public String x(String key, String def) {
        return getString(key, def);
    }

    public boolean I(String key) {
        return remove(key);
    }

    public boolean k0(String key, String value) {
        return setString(key, value);
    }

    public Set<String> z(String key, Set<String> def) {
        return getStringSet(key, def);
    }
}

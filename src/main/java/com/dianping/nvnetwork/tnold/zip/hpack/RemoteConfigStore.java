package com.dianping.nvnetwork.tnold.zip.hpack;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values that a remote config leaves on the device (the httpdns dispatch addresses, read by key),
 * kept in the preferences "nv_remote_config". Built without a context it reads nothing from the
 * device and holds no keys.
 */
public final class RemoteConfigStore {
    private final SharedPreferences preferences;

    public RemoteConfigStore() {
        this.preferences = null;
    }

    public RemoteConfigStore(Context context) {
        this.preferences = context.getSharedPreferences("nv_remote_config", Context.MODE_PRIVATE);
    }

    /**
     * Null when the key holds no value.
     */
    public String getString(String key) {
        return preferences == null ? null : preferences.getString(key, null);
    }

    public boolean contains(String key) {
        return preferences != null && key != null && preferences.contains(key);
    }
}

/*
 * Stores compass data as strings in a private SharedPreferences file named "CompassStorageCenter",
 * opened lazily from the application of PassportAnalytics.compassTask. JSON is written with
 * toString and parsed again on read. getMetaInfo returns null both when the meta key is absent and
 * when its text is not valid JSON. Writes use apply, so they reach disk asynchronously.
 */
package com.sankuai.sailor.compass;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.mtwebkit.internal.PassportAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

public final class CompassStorage {

    public static SharedPreferences prefs;

    public static JSONObject getMetaInfo() {
        String meta = getStoredString("key_compass_meta_info");
        if (meta != null) {
            try {
                return new JSONObject(meta);
            } catch (JSONException ignored) {
            }
        }
        return null;
    }

    /**
     * value must be non-null, since toString is called on it before storing.
     */
    public static void putJson(final String key, final JSONObject value) {
        getPreferences().edit().putString(key, value.toString()).apply();
    }

    public static String getStoredString(final String key) {
        return getPreferences().getString(key, null);
    }

    /**
     * Created on first use and requires compassTask to be set by then.
     */
    public static SharedPreferences getPreferences() {
        if (prefs == null) {
            prefs = PassportAnalytics.compassTask.getApplication().getSharedPreferences("CompassStorageCenter",
                    Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * Takes the value first and the key second, the reverse of putJson.
     */
    public static void putStringValue(String value, String key) {
        getPreferences().edit().putString(key, value).apply();
    }
}

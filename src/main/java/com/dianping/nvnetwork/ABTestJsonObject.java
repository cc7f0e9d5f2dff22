/*
 * Wraps a parsed JSON config so that typed lookups try a region-suffixed key first and then fall
 * back to the plain key. While an A/B object has expired or does not list the running app version,
 * the scalar and array getters instead redirect a key to its "_old" entry or return the caller's
 * default when an "_invalid" entry exists. The constructor decides once whether the object is A/B,
 * when it expires and whether the version is listed, and isAbTestActive combines those three
 * values.
 */
package com.dianping.nvnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianping.nvnetwork.util.AppUtils2;
import com.dianping.nvnetwork.util.NvNetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ABTestJsonObject extends JSONObject {

    public long expiresAt;
    public boolean isAbTest = false;
    public final String suffix;
    public final long createdAt = System.currentTimeMillis();
    public boolean versionValid = false;

    public ABTestJsonObject(@NonNull String json) throws JSONException {
        super(json);
        // An object counts as A/B whenever the marker key exists, whatever its value.
        this.isAbTest = has("sharkABTest");
        String compassRegion = NvNetworkUtils.getCompassRegion();
        // Must be assigned before the early returns in the version loop below, because a final
        // field has to be set on every path; an empty region gives an empty suffix, and a region
        // such as "sg" gives ".sg".
        suffix = compassRegion.isEmpty() ? "" : ".".concat(compassRegion);
        if (isAbTest) {
            // Calls super directly so the suffix and A/B redirection of the overridden getters do
            // not apply to the control keys; a missing expiry becomes Long.MAX_VALUE.
            expiresAt = super.optLong("sharkABTestExpires", Long.MAX_VALUE);
            try {
                // With no version list every version counts as valid; with a list, only an exact
                // string match with NVGlobal.appVersion() sets versionValid, so an empty or
                // non-matching list leaves it false.
                JSONArray versions = super.optJSONArray("sharkABTestClientVersion");
                if (versions != null) {
                    for (int i = 0; i < versions.length(); i++) {
                        if (versions.getString(i).equals(NVGlobal.appVersion())) {
                            versionValid = true;
                            return;
                        }
                    }
                    return;
                }
                versionValid = true;
            } catch (Exception e) {
                AppUtils2.logWarn("isVersionValid has some error: " + e.getMessage());
                versionValid = true;
            }
        }
    }

    public final boolean isAbTestActive() {
        // Uses the creation time, not the current time, so expiry is judged once; for example
        // createdAt 1000 and expiresAt 900 give true.
        return isAbTest && ((createdAt > expiresAt) || !versionValid);
    }

    @Override
    public final boolean optBoolean(@Nullable String key, boolean defaultValue) {
        if (isAbTestActive()) {
            // An "_old" entry takes precedence over "_invalid", and neither of them applies the
            // region suffix.
            if (has(key + "_old")) {
                return super.optBoolean(key + "_old", defaultValue);
            }
            if (has(key + "_invalid")) {
                return defaultValue;
            }
        }
        // The plain key's value, or defaultValue, becomes the default of the suffixed lookup, so a
        // suffixed value wins when present; with an empty suffix both lookups read the same key.
        return super.optBoolean(key + suffix, super.optBoolean(key, defaultValue));
    }

    @Override
    public final int optInt(@Nullable String key, int defaultValue) {
        if (isAbTestActive()) {
            if (has(key + "_old")) {
                return super.optInt(key + "_old", defaultValue);
            }
            if (has(key + "_invalid")) {
                return defaultValue;
            }
        }
        return super.optInt(key + suffix, super.optInt(key, defaultValue));
    }

    @Override
    public final long optLong(@Nullable String key, long defaultValue) {
        if (isAbTestActive()) {
            if (has(key + "_old")) {
                return super.optLong(key + "_old", defaultValue);
            }
            if (has(key + "_invalid")) {
                return defaultValue;
            }
        }
        return super.optLong(key + suffix, super.optLong(key, defaultValue));
    }

    @Override
    @Nullable
    public final JSONArray optJSONArray(@Nullable String key) {
        if (isAbTestActive()) {
            if (has(key + "_old")) {
                return super.optJSONArray(key + "_old");
            }
            if (has(key + "_invalid")) {
                return null;
            }
        }
        // Same precedence as the scalar getters, done with a null check because optJSONArray takes
        // no default.
        JSONArray regionJSONArray = super.optJSONArray(key + suffix);
        return regionJSONArray != null ? regionJSONArray : super.optJSONArray(key);
    }

    @Override
    public final String optString(String key, String defaultValue) {
        // Skips the A/B checks entirely and applies only the region-then-plain precedence.
        return super.optString(key + suffix, super.optString(key, defaultValue));
    }
}

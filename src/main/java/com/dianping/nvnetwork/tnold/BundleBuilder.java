/*
 * Builds a Bundle holding one string value under the given key.
 */
package com.dianping.nvnetwork.tnold;

import android.os.Bundle;

/**
 * Bundles of string arguments for fragments.
 */
public final class BundleBuilder {
    private BundleBuilder() {
    }

    /**
     * Each call returns a new Bundle, so callers can add further entries.
     */
    public static Bundle of(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}

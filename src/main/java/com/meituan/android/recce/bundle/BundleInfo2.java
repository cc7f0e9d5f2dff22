/*
 * Holds a bundle name and an extras map in final fields; the map reference is stored as passed.
 */
package com.meituan.android.recce.bundle;

import java.util.Map;

public final class BundleInfo2 {
    public final Map<String, Object> extras;
    public final String name;

    public BundleInfo2(String name, Map extras) {
        this.name = name;
        this.extras = extras;
    }

    public final String getName() {
        return this.name;
    }
}

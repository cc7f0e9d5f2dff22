/*
 * Converts bundles to and from JSON for the persistent store; a failure in either direction
 * returns null instead of throwing.
 */
package com.sankuai.waimai.mach.manager_new.gundam.store;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.android.cipstorage.ObjectSerializer;
import com.sankuai.waimai.mach.manager_new.gundam.GundamBundle;

/**
 * 高达序列化
 */
public final class GundamBundleSerializer implements ObjectSerializer {
    /**
     * Only fields marked with Gson's Expose annotation are written or read.
     */
    public final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    @Override
    public final Object deserializeFromString(String str) {
        GundamBundle gundamBundle = null;
        try {
            gundamBundle = gson.fromJson(str, new GundamBundleTypeToken().getType());
        } catch (Exception ignored) {
        }
        return gundamBundle;
    }

    @Override
    public final String serializeAsString(Object obj) {
        // This cast sits outside the try, so passing a non-bundle object throws instead of
        // returning null.
        GundamBundle gundamBundle = (GundamBundle) obj;
        String str = null;
        try {
            str = gson.toJson(gundamBundle);
        } catch (Exception ignored) {
        }
        return str;
    }
}

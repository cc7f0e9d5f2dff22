/*
 * Exposes the feature switch kept by the MApiStats singleton as a static check.
 */
package com.dianping.dataservice.mapi.utils;

@Deprecated
public final class MapiFeatureFlag {
    public static boolean isFeatureEnabled() {
        return MApiStats.getInstance().isFeatureEnabled();
    }
}

/*
 * Formats a bundle's identifying fields into one line for logs.
 */
package com.sankuai.waimai.mach.manager_new.common;

import com.sankuai.waimai.mach.manager.download.update.BundleInfo;

public final class BundleInfoUtils {

    private BundleInfoUtils() {
    }

    /**
     * A one-line description of a bundle for logs and exception messages.
     */
    public static String describe(BundleInfo bundleInfo) {
        if (bundleInfo == null) {
            return "bundleInfo is null";
        }
        // Null fields print as "null", for example "machId:null | name:a | version:1.0 |
        // url:null".
        return "machId:" + bundleInfo.getMachId() + " | name:" + bundleInfo.getName()
                + " | version:" + bundleInfo.getBundleVersion() + " | url:" + bundleInfo.getUrl();
    }
}

/*
 * One bundle named in a check-update reply; only its version text is read.
 */
package com.sankuai.waimai.alita.bundle.download.update;

public class BundleInfo {
    private String bundleVersion;

    public String getBundleVersion() {
        return bundleVersion;
    }
}

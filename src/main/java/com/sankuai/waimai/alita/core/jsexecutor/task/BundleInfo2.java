/*
 * Plain mutable holder for a bundle's id, version and type; TaskContext reads these through its
 * getters so tasks can tag monitor reports and logs with the bundle.
 */
package com.sankuai.waimai.alita.core.jsexecutor.task;

public final class BundleInfo2 {
    public String bundleId;
    public String bundleVersion;
    public int bundleType;

    /**
     * Type starts at 0 unless setBundleType is called; id and version stay null until set.
     */
    public BundleInfo2() {
        this.bundleType = 0;
    }

    public final String getBundleId() {
        return this.bundleId;
    }

    public final int getBundleType() {
        return this.bundleType;
    }

    public final String getBundleVersion() {
        return this.bundleVersion;
    }

    public final void setBundleId(String str) {
        this.bundleId = str;
    }

    public final void setBundleType(int i) {
        this.bundleType = i;
    }

    public final void setBundleVersion(String str) {
        this.bundleVersion = str;
    }
}

/*
 * Mutable pair of a bundle model and its int version; both fields are public, so the final getters
 * and setters are not the only way to read or change them.
 */
package com.sankuai.waimai.alita.bundle.cache;

import com.sankuai.waimai.alita.bundle.model.BundleInfo2;

public final class CachedBundleHolder {
    /**
     * 数据模型
     */
    public BundleInfo2 model;
    /**
     * 版本信息
     */
    public int         version;

    public final BundleInfo2 getModel() {
        return model;
    }

    public final int getVersion() {
        return version;
    }

    public final void setModel(BundleInfo2 model) {
        this.model = model;
    }

    public final void setVersion(int version) {
        this.version = version;
    }
}

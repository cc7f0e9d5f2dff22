package com.sankuai.waimai.mach.manager.cache;

public class LoadBundleResult {
    private com.sankuai.waimai.mach.manager.cache.MachBundle machBundle;
    private int netErrorCode;
    private int presetErrorCode;

    public LoadBundleResult() {
    }

    /** A load's outcome: the bundle, or the codes of the download and the preset that failed. */
    public LoadBundleResult(com.sankuai.waimai.mach.manager.cache.MachBundle machBundle, int netErrorCode, int presetErrorCode) {
        this.machBundle = machBundle;
        this.netErrorCode = netErrorCode;
        this.presetErrorCode = presetErrorCode;
    }

    public com.sankuai.waimai.mach.manager.cache.MachBundle getMachBundle() {
        return machBundle;
    }

    public int getNetErrorCode() {
        return netErrorCode;
    }

    public int getPresetErrorCode() {
        return presetErrorCode;
    }
}

/*
 * Holds a loaded Mach bundle, with separate error codes for the network path and the preset path.
 */
package com.sankuai.waimai.mach.manager.cache;

public class LoadBundleResult {
    private com.sankuai.waimai.mach.manager.cache.MachBundle machBundle;
    /**
     * Both codes read 0 until assigned, because int fields default to zero.
     */
    private int netErrorCode;
    private int presetErrorCode;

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

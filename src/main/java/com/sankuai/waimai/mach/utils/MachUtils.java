package com.sankuai.waimai.mach.utils;

public class MachUtils {
    private boolean gundamCleanEnabled;

    public boolean isGundamCleanEnabled() {
        return gundamCleanEnabled;
    }
}

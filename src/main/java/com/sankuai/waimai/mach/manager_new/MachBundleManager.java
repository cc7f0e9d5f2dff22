package com.sankuai.waimai.mach.manager_new;

public class MachBundleManager {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

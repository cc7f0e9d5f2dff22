package com.sankuai.waimai.mach.manager_new.common;

public class NetworkTypeManager {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

package com.sankuai.waimai.mach.common;

public class MachExceptionHandler {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

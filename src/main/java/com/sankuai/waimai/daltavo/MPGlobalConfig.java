package com.sankuai.waimai.daltavo;

public class MPGlobalConfig {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

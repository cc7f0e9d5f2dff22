package com.sankuai.waimai.touchmatrix.rebuild.utils;

public class RebuildEnvironment {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

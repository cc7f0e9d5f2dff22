package com.sankuai.xm.base.hornconfig;

public class HornConfig {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

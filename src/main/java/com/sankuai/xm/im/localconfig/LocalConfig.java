package com.sankuai.xm.im.localconfig;

public class LocalConfig {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

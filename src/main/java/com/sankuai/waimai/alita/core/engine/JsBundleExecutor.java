package com.sankuai.waimai.alita.core.engine;

public class JsBundleExecutor {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

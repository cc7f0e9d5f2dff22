package com.sankuai.waimai.touchmatrix.rebuild.factory;

public class ContentViewFactoryRegistry {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

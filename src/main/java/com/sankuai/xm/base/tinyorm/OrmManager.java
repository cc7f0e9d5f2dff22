package com.sankuai.xm.base.tinyorm;

public class OrmManager {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

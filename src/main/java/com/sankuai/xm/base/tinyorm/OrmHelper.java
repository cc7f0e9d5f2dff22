package com.sankuai.xm.base.tinyorm;

public class OrmHelper {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

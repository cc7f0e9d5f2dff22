package com.sankuai.xm.base.tinyorm;

public class TinyORM {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

package com.sankuai.xm.base.tinyorm;

public class TinyOrm {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

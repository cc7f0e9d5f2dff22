package com.sankuai.xm.im.utils;

public class IMSharedPreference {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

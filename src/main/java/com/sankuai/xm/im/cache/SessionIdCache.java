package com.sankuai.xm.im.cache;

public class SessionIdCache {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

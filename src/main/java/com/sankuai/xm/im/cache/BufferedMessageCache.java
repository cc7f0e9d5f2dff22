package com.sankuai.xm.im.cache;

public class BufferedMessageCache {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

package com.sankuai.xm.im.cache;

public class MessagePreprocessor {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

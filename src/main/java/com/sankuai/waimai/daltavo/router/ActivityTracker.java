package com.sankuai.waimai.daltavo.router;

public class ActivityTracker {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

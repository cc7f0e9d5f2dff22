package com.sankuai.waimai.machpro.warmup;

public class MPWarmManager {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

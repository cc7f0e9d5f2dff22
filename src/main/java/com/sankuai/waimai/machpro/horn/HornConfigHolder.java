package com.sankuai.waimai.machpro.horn;

public class HornConfigHolder {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

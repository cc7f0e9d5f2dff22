package com.sankuai.waimai.daltavo;

public class DaltaVoConfig {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

package com.sankuai.waimai.daltavo;

public class DaltaVoEngine {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

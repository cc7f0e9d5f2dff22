package com.sankuai.waimai.alita.core.engine;

public class EngineManager {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

package com.sankuai.waimai.alita.core.engine;

public class JsEngineManager {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

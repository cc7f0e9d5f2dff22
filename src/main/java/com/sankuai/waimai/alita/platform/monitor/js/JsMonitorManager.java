package com.sankuai.waimai.alita.platform.monitor.js;

public class JsMonitorManager {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

package com.sankuai.xm.monitor;

public class MonitorManager2 {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

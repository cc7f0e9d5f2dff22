package com.sankuai.waimai.touchmatrix.monitor;

public class MonitorReporter {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

package com.sankuai.waimai.daltavo.monitor;

public class MonitorReporter {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

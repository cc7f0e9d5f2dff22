package com.sankuai.xm.monitor.report;

public class ReportManager {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

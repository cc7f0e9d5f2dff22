package com.sankuai.waimai.daltavo.monitor;

public class PerfTimer {
    private java.util.Map<String,Long> costs;
    private String name;

    public java.util.Map<String,Long> getCosts() {
        return costs;
    }

    public String getName() {
        return name;
    }
}

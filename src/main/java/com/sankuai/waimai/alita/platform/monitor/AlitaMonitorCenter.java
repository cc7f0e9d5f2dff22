package com.sankuai.waimai.alita.platform.monitor;

public class AlitaMonitorCenter {
    private Object center;

    public Object getCenter() {
        return center;
    }
}

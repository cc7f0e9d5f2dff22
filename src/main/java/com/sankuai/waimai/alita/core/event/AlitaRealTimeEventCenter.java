package com.sankuai.waimai.alita.core.event;

public class AlitaRealTimeEventCenter {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

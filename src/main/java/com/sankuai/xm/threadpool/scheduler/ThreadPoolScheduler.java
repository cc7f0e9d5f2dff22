package com.sankuai.xm.threadpool.scheduler;

public class ThreadPoolScheduler {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

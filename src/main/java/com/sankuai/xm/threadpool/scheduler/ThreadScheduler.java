package com.sankuai.xm.threadpool.scheduler;

public class ThreadScheduler {
    private Object instance;

    public Object getInstance() {
        return instance;
    }
}

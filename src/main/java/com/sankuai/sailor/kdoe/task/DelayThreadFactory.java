/*
 * Thread factory that gives every thread it creates the same name, KDOE-DelayTask-Timeout.
 */
package com.sankuai.sailor.kdoe.task;

import java.util.concurrent.ThreadFactory;

/** 延迟任务超时线程工厂 */
public final class DelayThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "KDOE-DelayTask-Timeout");
    }
}

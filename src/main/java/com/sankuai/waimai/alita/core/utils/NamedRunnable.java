/*
 * Pairs a task with the tag it was stored under in AsyncUtil.runnableMap. It runs the task with
 * any Throwable swallowed, then removes itself from that tag's list, so finished posts leave the
 * map.
 */
package com.sankuai.waimai.alita.core.utils;

/**
 * 任务
 */
public final class NamedRunnable implements Runnable {

    public final Runnable task;
    public final String tag;

    /**
     * 初始化
     *
     * @param task 任务
     * @param tag  标注
     */
    public NamedRunnable(Runnable task, String tag) {
        this.task = task;
        this.tag = tag;
    }

    @Override
    public final void run() {
        try {
            task.run();
        } catch (Throwable t) {
        } finally {
            AsyncUtil.removeRunnable(this, tag);
        }
    }
}

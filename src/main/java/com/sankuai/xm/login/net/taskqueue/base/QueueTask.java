package com.sankuai.xm.login.net.taskqueue.base;

/** A piece of work that a task queue runs on its own thread. */
public interface QueueTask {
    void execute();
}

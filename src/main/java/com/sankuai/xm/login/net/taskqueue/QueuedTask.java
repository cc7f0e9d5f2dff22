package com.sankuai.xm.login.net.taskqueue;

public class QueuedTask {
    /** The queue that runs the task, told when the task starts. */
    public interface Queue {
        void onTaskStart(QueuedTask task);
    }

    public Queue queue;
    public int state;
}

package com.sankuai.xm.login.net.taskqueue;

public class QueuedTask {
    public Object queue;
    public int state;
}

package com.sankuai.xm.login.net.taskqueue.base;

public interface QueueTask {
    Object getRetryInterval();

    Object post(com.sankuai.xm.login.net.taskqueue.base.QueueTask p0);
}

/*
 * Refreshes the domain map and reposts itself on the manager's handler after the refresh interval.
 * It repeats until a fetch result clears the handler's callbacks, or replaces this task with a new
 * one.
 */
package com.sankuai.sailor.infra.base.network.retrofit.failover;

public final class FailoverRefreshTask implements Runnable {
    public final FailoverManager manager;

    public FailoverRefreshTask(FailoverManager failoverManager) {
        this.manager = failoverManager;
    }

    @Override
    public final void run() {
        FailoverManager failoverManager = manager;
        failoverManager.fetchDomains();  // 1. 拉取新映射
        failoverManager.handler.postDelayed(this, FailoverManager.MUTIL_DOMAIN_REFRESH_TIME_MILS);  // 2. 再推 5 分钟后
    }
}

package com.sankuai.waimai.alita.core.jsexecutor.task;

/**
 * Where a JS task stands: made, queued, preparing, running, holding its result, ended.
 */
public enum TaskStatus {
    STATUS_INIT,
    STATUS_WAITING,
    STATUS_PREPARE,
    STATUS_RUNNING,
    STATUS_RESULT,
    STATUS_END
}

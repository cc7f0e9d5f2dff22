/*
 * Queue task that walks the retry controller's map and re-triggers retries for message entries
 * that are old enough and have already been retried enough times. Entries of type SYNC are
 * skipped, and so are payloads that are not an ImMessage. Each retry runs inside the entry's own
 * trace context.
 */
package com.sankuai.xm.im.message;

import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.im.localconfig.LocalConfig;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.login.net.taskqueue.base.QueueTask;

import java.util.Map;

/**
 * 处理重试相关的task
 */
public final class RetryAllTask implements QueueTask {

    public final long deadline;
    public final int minRetryCount;
    public final RetryController retryController;

    /**
     * 重试所有消息
     *
     * @param deadline        创建时间小于deadline的消息重新发起重试
     * @param minRetryCount   重试次数不小于minRetryCount的消息重新发起重试
     * @param retryController 重试控制器
     * @param flag            未使用
     */
    public RetryAllTask(RetryController retryController, long deadline, int minRetryCount, int flag) {
        this.retryController = retryController;
        this.deadline = deadline;
        this.minRetryCount = minRetryCount;
    }

    @Override
    public void execute() {
        Map<String, BaseRetryController.RetryInfo> map = retryController.getRetryMap();
        if (map != null && map.size() > 0) {
            com.google.android.datatransport.runtime.dagger.internal.d.v("RetryController::onRetryAllTask time:%d count:%d", deadline, minRetryCount);
            for (Map.Entry<String, BaseRetryController.RetryInfo> entry : map.entrySet()) {
                BaseRetryController.Type type = RetryController.getType(entry.getKey());
                // The type is derived from the map key, not from the payload.
                if (type == BaseRetryController.Type.SYNC) {
                    continue;
                }
                BaseRetryController.RetryInfo retryInfo = entry.getValue();
                if (retryInfo.data instanceof ImMessage) {
                    ImMessage message = (ImMessage) entry.getValue().data;
                    // Example: deadline 1000 and minRetryCount 2. A message with cts 900 and 3
                    // retries is retried. One with cts 1000 is not, because the time check is
                    // strict.
                    if (message.getCts() < deadline && message.getRetryCount() >= minRetryCount) {
                        // Moves this entry's retryTime back by one configured retry interval, on
                        // the same info object that is passed to retry below.
                        retryInfo.retryTime -= LocalConfig.getInstance().getRetryInterval();
                        // 在该重试项的trace上下文中执行重试
                        Tracing.begin(retryInfo.traceInfo);
                        // The finally block ensures every Tracing.begin gets its matching end,
                        // even when retry throws.
                        try {
                            retryController.retry(entry.getKey(), (ImMessage) entry.getValue().data, retryInfo, false);
                        } finally {
                            Tracing.end(retryInfo.traceInfo);
                        }
                    }
                }
            }
        }
    }
}

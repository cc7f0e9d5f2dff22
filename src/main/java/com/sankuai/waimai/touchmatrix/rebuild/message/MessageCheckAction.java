/*
 * Runs the manager's checker on one message and returns whether it passed. On a failed check the
 * message goes back to the manager for retry, or is reported as a failure when it cannot retry,
 * and the manager then moves on.
 */
package com.sankuai.waimai.touchmatrix.rebuild.message;

import com.sankuai.waimai.touchmatrix.data.TMatrixMessage;
import com.sankuai.waimai.touchmatrix.monitor.MonitorReporter;
import com.sankuai.waimai.touchmatrix.dialog.DialogCallback;
import com.sankuai.waimai.touchmatrix.utils.TMatrixUtils;

/**
 * 消息检查逻辑
 */
public final class MessageCheckAction implements DialogCallback {
    public final TMatrixMessage message;
    public final MessageManager manager;

    public MessageCheckAction(MessageManager manager, TMatrixMessage message) {
        this.manager = manager;
        this.message = message;
    }

    public final boolean checkAndProcess() {
        boolean isValid = manager.checker.check(message);
        if (!isValid) {
            if(message.canRetry()){
                manager.retry(message);
            }
            else {
                MonitorReporter.getInstance().reportFailure(MessageManager.buildMonitorParams(message), message);
                MonitorReporter.getInstance().reportCheckFailure(TMatrixUtils.getBizId(message), message.getExtraInfo(), MonitorReporter.getInstance().getFailureReason(message));
            }
            // Runs after both the retry and the failure branch, so a failed message never stalls
            // the queue; a passing message does not advance it here.
            manager.processNext();
        }
        return isValid;
    }
}

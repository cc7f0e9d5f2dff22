/*
 * Runs one of two deferred jobs, picked by taskType, with a payload whose type must match that
 * choice. For type 0 it restarts push with the Context payload; the compass listener in
 * PushI18nManager posts it this way 500 ms after stopping push. For any other type it moves
 * pending reports from KeyReportManager into the I18nKeyQueueManager queue, then submits a worker
 * task to the manager's executor.
 */
package com.dianping.base.push.pushservice.dp;

import android.content.Context;

import com.android.meituan.multiprocess.MultiProcessLogger;
import com.sankuai.sailor.infra.commons.i18nKeyReport.I18nKeyQueueManager;
import com.sankuai.sailor.infra.commons.i18nKeyReport.WorkerTask;
import com.rallavik.android.i18n.keyReport.KeyReportManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * The payload type follows taskType: a Context for 0, and an I18nKeyQueueManager for any other value.
 */
public final class PushCallbackTask implements Runnable {
    // 0: restart push after an IP change, otherwise: start the i18n key report timer
    public final int taskType;
    public final Object payload;

    /**
     * The arguments come in the order payload, then type; a mismatched payload fails with a
     * ClassCastException in run.
     */
    public PushCallbackTask(Object obj, int i) {
        this.taskType = i;
        this.payload = obj;
    }

    @Override
    public final void run() {
        Object obj = this.payload;
        switch (this.taskType) {
            case 0:
                DPPushService.startPush((Context) obj, "localChangeCauseIpChange");
                return;
            default:
                try {
                    // Nothing happens when the started flag is already true.
                    if (!I18nKeyQueueManager.started.get()) {
                        if (KeyReportManager.getInstance().getReports().size() > 0) {
                            for (Map map : (ArrayList<Map>) KeyReportManager.getInstance().getReports()) {
                                I18nKeyQueueManager.getInstance().enqueue(map);
                            }
                            // Cleared only after every report is enqueued, so the same reports are
                            // not moved twice.
                            KeyReportManager.getInstance().clearReports();
                        }

                        I18nKeyQueueManager reporter = (I18nKeyQueueManager) obj;
                        reporter.executor.submit(new WorkerTask(reporter, 0));
                    }
                } catch (Exception e) {
                    Object[] args = {e, "i18n key report startTimer error"};
                    I18nKeyQueueManager reporterInstance = I18nKeyQueueManager.instance;
                    MultiProcessLogger.logError("I18nKeyReporter", args);
                }
                return;
        }
    }
}

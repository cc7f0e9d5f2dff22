/*
 * Completion callback for a report upload: clears the host's reporting flag, sends the beans to
 * the manager's success or failure path, then tells the state manager the same outcome.
 */
package com.sankuai.xm.monitor.report;

import com.sankuai.sailor.kdoe.state.StateManager2;
import com.sankuai.xm.monitor.report.db.ReportBean;

import java.util.List;

public final class ReportResultHandler {

    public final ReportTaskHost owner;

    public ReportResultHandler(ReportTaskHost owner) {
        this.owner = owner;
    }

    public void handleResult(List<ReportBean> beans, boolean success) {
        owner.outer.reporting = false;
        if (success) {
            ReportManager.getInstance().onReportSuccess(beans);
        } else {
            ReportManager.getInstance().onReportFailure(beans);
        }
        StateManager2 stateManager2 = owner.outer.stateManager;
        // If there is no state manager, only the report manager is told.
        if (stateManager2 != null) {
            stateManager2.reportTaskFinished(beans, success);
        }
    }
}

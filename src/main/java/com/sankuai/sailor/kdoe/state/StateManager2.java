/*
 * Wraps one object in target and reads it differently per method. reportTaskFinished treats it as
 * a ReportTask and decides how the next report round is scheduled. buildState treats it as the
 * KDoeState and assembles the KDoeTaskState that routing consumes, logging a snapshot first. An
 * instance only works with the method that matches the type given to the constructor.
 */
package com.sankuai.sailor.kdoe.state;

import com.sankuai.sailor.kdoe.data.FlowContext;
import com.sankuai.sailor.kdoe.data.KDoeFlags;
import com.sankuai.sailor.kdoe.data.KDoeState;
import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.utils.KdoeLogger;
import com.sankuai.xm.log.Logger;
import com.sankuai.xm.monitor.report.ReportTask;
import com.sankuai.xm.monitor.report.ReportManager;

import java.util.LinkedHashMap;
import java.util.List;

/** KDOE状态管理器 */
public final class StateManager2 {
    /**
     * Never reassigned; each method casts it, so a mismatched type throws ClassCastException.
     */
    public final Object target;

    public StateManager2(Object target) {
        this.target = target;
    }

    /** 上报结束：满批时继续上报，否则记录结果并按默认间隔调度 */
    public void reportTaskFinished(List list, boolean success) {
        ReportTask reportTask = (ReportTask) this.target;
        // A cancelled task stops here: no result is reported and nothing is rescheduled.
        if (reportTask.cancelled) {
            Logger.log(
                    "HandlerDispatcher",
                    "HandlerDispatcher::TaskRunnable::doTaskFinished:: report not run");
            return;
        }
        // A null list counts as zero reported items.
        int size = list != null ? list.size() : 0;
        Logger.log(
                "HandlerDispatcher",
                "HandlerDispatcher::TaskRunnable::doTaskFinished:: report isSuccess="
                        + success
                        + " reportCount="
                        + size);
        // A successful full batch reschedules with scheduleNext(50, 3000L) and skips
        // onReportFinished. Example: success with 500 items takes this branch. Success with 499
        // items, or failure with 800, falls through: it reports the result and waits
        // defaultInterval.
        if (success && size >= 500) {
            reportTask.scheduleNext(50, 3000L);
            return;
        }
        ReportManager.getInstance().onReportFinished(success);
        ReportTask reportTask2 = (ReportTask) this.target;
        reportTask2.schedule(reportTask2.defaultInterval);
    }

    public KDoeTaskState buildState(FlowContext flowContext) {
        // Flags are derived from the flow context before the state is touched. The entry id is
        // then written into the shared KDoeState, so later reads of that state see this flow's id.
        KDoeFlags kDoeFlags = new KDoeFlags(flowContext);
        String entryId = flowContext.getEntryId();
        KDoeState kDoeState = (KDoeState) this.target;
        kDoeState.setEntryId(entryId);
        KDoeTaskState kDoeTaskState = new KDoeTaskState();
        kDoeTaskState.flowContext = flowContext;
        kDoeTaskState.flags = kDoeFlags;
        kDoeTaskState.state = kDoeState;
        // isColdStartBlocked is copied at build time, before onHandled runs below, so later
        // changes to the state do not reach this task state.
        kDoeTaskState.isColdStartBlocked = kDoeState.isColdStartBlocked();
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.putAll(flowContext.toMap());
        // The labels in app_state are fixed text. Their values come, in order, from isInMarketing,
        // hasLocationPermission and isCompassRegionFromBiz.
        linkedHashMap.put(
                "app_state",
                "isFirstInstall="
                        + kDoeFlags.isInMarketing
                        + " || hasLocationPermission="
                        + kDoeFlags.hasLocationPermission
                        + " || hasCachedLocation="
                        + kDoeFlags.isCompassRegionFromBiz);
        linkedHashMap.put("kdoe_state", kDoeState.toLogString());
        KdoeLogger.logWithMap("KDOEStateManager_Handle", linkedHashMap);
        // onHandled runs after the log, so kdoe_state in the log shows the state as it was before
        // handling.
        kDoeState.onHandled();
        return kDoeTaskState;
    }
}

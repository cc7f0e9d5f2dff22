/*
 * Background task that finishes a startup record. It rereads the mobile.process.startup.enable
 * flag and copies it into StartupServiceRecorder.enabled. If the flag is set, it builds a
 * StartItem with reason 10 and the component, target process, optional action and optional stack
 * as extras, then stores it through ProcessInfoStorage.addStartItem.
 */
package com.sankuai.battery.processstartup;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.metricx.utils.XLog;
import com.sankuai.battery.utils.ProcessInfoStorage;

public final class StartupSourceTask implements Runnable {
    public final Context context;
    public final String component;
    public final String targetProcess;
    public final String stackTrace;
    public final String action;

    public StartupSourceTask(Context context, String component, String targetProcess, String stackTrace, String action) {
        this.context = context;
        this.component = component;
        this.targetProcess = targetProcess;
        this.stackTrace = stackTrace;
        this.action = action;
    }

    @Override
    public final void run() {
        Context context = this.context;
        // The flag is checked on the worker, so a task queued before the flag was turned off still
        // stores nothing.
        boolean isEnabled = ProcessInfoStorage.getFlag(context, "mobile.process.startup.enable");
        StartupServiceRecorder.enabled = isEnabled;
        if (!isEnabled) {
            return;
        }

        String component = this.component;
        String targetProcess = this.targetProcess;
        String stackTrace = this.stackTrace;
        XLog.i("StartupRecorder", "recordProcessStartupSourceInfo",
                10, component, targetProcess, stackTrace);

        StartupInfo.StartItem info = new StartupInfo.StartItem(System.currentTimeMillis());
        info.reason = 10;
        info.addExtra(StartupInfo.StartItem.SOURCE_REASON, ApplicationStartInfo.reasonToString(10));
        info.addExtra(StartupInfo.StartItem.SOURCE_COMPONENT, component);
        info.addExtra(StartupInfo.StartItem.TARGET_PROCESS, targetProcess);
        String action = this.action;
        // An empty or null action or stack is left out of extras rather than stored as an empty
        // string.
        if (!TextUtils.isEmpty(action)) {
            info.addExtra("source_action", action);
        }
        if (!TextUtils.isEmpty(stackTrace)) {
            info.addExtra("source_stack", stackTrace);
        }

        ProcessInfoStorage.addStartItem(context, info);
    }
}

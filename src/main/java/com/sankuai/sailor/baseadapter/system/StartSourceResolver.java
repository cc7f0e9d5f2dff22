/*
 * Works out what kind of component started the current process, checking in a fixed order and
 * stopping at the first match: the base intent of the first app task (Activity), then a running
 * service in this process (Service), then a provider that keeps this process alive (Provider), and
 * otherwise Receiver. getStartSource stores the answer in a static field so later calls skip the
 * system queries.
 */
package com.sankuai.sailor.baseadapter.system;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.i;
import com.meituan.android.privacy.interfaces.Privacy;

import java.util.List;

public final class StartSourceResolver {

    /**
     * Null until a lookup succeeds or fails; it stays null if the activity manager was
     * unavailable, so the next call tries again.
     */
    public static StartSource cachedStartSource = null;

    /**
     * 启动来源
     */
    public static final class StartSource {
        public String type;
        public ComponentName component;
        public String dataString;

        @Override
        @NonNull
        public final String toString() {
            // For example, type "Activity", component class "com.x.Main" and no data gives
            // "Activity{com.x.Main}',data=null"; a null component prints "-".
            return "" + type + "{" + (component == null ? "-" : component.getClassName()) + "}',data=" + dataString;
        }
    }

    /**
     * 获取启动来源
     */
    public static StartSource getStartSource() {
        if (cachedStartSource != null) {
            return cachedStartSource;
        }

        StartSource startSource = null;
        try {
            final Context context = com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext();
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                startSource = resolveStartSource(context, activityManager);
                cachedStartSource = startSource;
            }
        } catch (Exception e) {
            i.f("StartInfo", "getStartSource error", e);
            cachedStartSource = new StartSource();
        }
        return startSource;
    }

    /**
     * 解析启动来源信息
     */
    @NonNull
    public static StartSource resolveStartSource(Context context, ActivityManager activityManager) {
        StartSource startSource;
        startSource = new StartSource();

        final List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
        final Intent baseIntent;
        // Only the first task is inspected; an empty or null task list moves on to the service
        // check.
        if (appTasks != null && appTasks.size() > 0) {
            baseIntent = appTasks.get(0).getTaskInfo().baseIntent;
        } else {
            baseIntent = null;
        }
        if (baseIntent != null) { // activity
            startSource.component = baseIntent.getComponent();
            startSource.dataString = baseIntent.getDataString();
            startSource.type = "Activity";
            return startSource;
        }

        final List<ActivityManager.RunningServiceInfo> runningServices = ((com.meituan.android.privacy.interfaces.def.a_2) Privacy.createActivityManager(context, "com.sankuai.sailor:baseadapter")).b(200);
        ComponentName component = null;
        if (runningServices != null && runningServices.size() > 0) {
            // Every running service is logged before matching, so the log shows candidates even
            // when none belongs to this process.
            for (ActivityManager.RunningServiceInfo serviceInfo : runningServices) {
                i.n("StartInfo", "getStartService serviceInfo.process: {0}, service: {1}", new Object[]{serviceInfo.process, serviceInfo.service});
            }
            for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) {
                // The first service whose process is the current process is used.
                if (com.sankuai.common.utils.ProcessUtils.getCurrentProcessName(context).equals(runningServiceInfo.process)) {
                    component = runningServiceInfo.service;
                    break;
                }
            }
        }
        if (component != null) { // service
            startSource.component = component;
            startSource.type = "Service";
            return startSource;
        }

        final List<ActivityManager.RunningAppProcessInfo> runningProviders = ((com.meituan.android.privacy.interfaces.def.a_2) Privacy.createActivityManager(context, "com.sankuai.sailor:baseadapter")).a();
        if (runningProviders != null) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningProviders) {
                i.n("StartInfo", "getStartProvider serviceInfo.process: {0}, provider: {1}, importanceReasonCode: {2}", new Object[]{runningAppProcessInfo.processName, runningAppProcessInfo.importanceReasonComponent, runningAppProcessInfo.importanceReasonCode});
            }
            // The loop stops at the first entry for this process whatever its reason code, so
            // component stays null unless that entry was kept alive by a provider in use.
            for (ActivityManager.RunningAppProcessInfo runningProvider : runningProviders) {
                if (com.sankuai.common.utils.ProcessUtils.getCurrentProcessName(context).equals(runningProvider.processName)) {
                    if (runningProvider.importanceReasonCode == ActivityManager.RunningAppProcessInfo.REASON_PROVIDER_IN_USE) {
                        component = runningProvider.importanceReasonComponent;
                    }
                    break;
                }
            }
        }
        if (component != null) { // provider
            startSource.component = component;
            startSource.type = "Provider";
            return startSource;
        }

        // Reached when no task intent, service or provider matched; component and dataString stay
        // null.
        startSource.type = "Receiver"; // receiver
        return startSource;
    }
}

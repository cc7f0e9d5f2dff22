/*
 * Intercepts service starts made from a non-main process. When the target service runs in the
 * app's default process and the main process is not alive, it queues a StartupSourceTask that
 * records which component, action and call stack are about to bring that process up. Nothing runs
 * while the static enabled flag is false; StartupSourceTask refreshes that flag from storage each
 * time it runs.
 */
package com.sankuai.battery.processstartup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.common.metricx.utils.XLog;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.common.utils.ProcessUtils;

import java.util.concurrent.ExecutorService;

public final class StartupServiceRecorder {
    public static ExecutorService executor;
    public static boolean enabled;

    public static void recordStartService(Context context, Intent intent) {
        if (!enabled) return;

        if (intent == null || ProcessUtils.isMainProcess(context)) {
            return;
        }
        ResolveInfo resolveInfo = context.getPackageManager().resolveService(intent, 0);
        if (resolveInfo == null || resolveInfo.serviceInfo == null) return;
        ServiceInfo serviceInfo = resolveInfo.serviceInfo;
        // A service without its own process name runs in the package's default process. An empty
        // processName with package com.example.app gives the target com.example.app, which matches
        // getPackageName and continues, while com.example.app:push returns below.
        String targetProcess = TextUtils.isEmpty(serviceInfo.processName) ? serviceInfo.packageName : serviceInfo.processName;

        String packageName = context.getPackageName();
        XLog.d("StartupRecorder", "onStartService", serviceInfo, targetProcess, packageName);

        if (!TextUtils.equals(targetProcess, packageName) || ProcessUtils.isMainProcessAlive(context)) {
            return;
        }

        String component = serviceInfo.name;
        String action = intent.getAction();
        String stack = Log.getStackTraceString(new Throwable());
        StartupSourceTask task = new StartupSourceTask(context, component, targetProcess, stack, action);
        if (executor == null) {
            executor = JarvisExecutors.createDefaultExecutor("StartupRecorder");
        }
        executor.execute(task);
    }
}

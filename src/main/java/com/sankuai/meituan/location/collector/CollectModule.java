/*
 * Implements ICollectModule by forwarding each call to LocationCollector, CollectorLocatorManager,
 * ConfigCenter or CollectorDataBuilder, and derives a directory-friendly name for the current
 * process.
 */
package com.sankuai.meituan.location.collector;

import android.app.ActivityManager;
import android.content.Context;
import android.location.Location;

import com.sankuai.meituan.location.collector.config.ConfigCenter;
import com.sankuai.meituan.location.collector.provider.CollectorDataBuilder;
import com.sankuai.meituan.location.core.ContextProvider;
import com.sankuai.meituan.location.core.collect.ICollectModule;

import java.util.List;

public class CollectModule implements ICollectModule {

    /**
     * Finds the current process name by matching its own pid against the running-process list; it
     * returns "unknown" when there is no context, the list is null, no entry matches, or any
     * Throwable is thrown.
     */
    private static String getProcessName() {
        Context context = ContextProvider.getContext();
        if (context == null) {
            return "unknown";
        }
        try {
            int myPid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> proInfo = am.getRunningAppProcesses();
            if (proInfo != null) {
                for (ActivityManager.RunningAppProcessInfo info : proInfo) {
                    if (info.pid == myPid) {
                        return info.processName;
                    }
                }
            }
        } catch (Throwable e) {
            e.getLocalizedMessage();
        }
        return "unknown";
    }

    public static String getProcessDirName() {
        String processName = getProcessName();
        // Colons are removed so the name can be used as a directory, for example "a:b" becomes
        // "ab"; "unknown" passes through unchanged.
        return processName.replace(":", "");
    }

    @Override
    public String getCurrentCollectVersion() {
        return CollectorDataBuilder.collectver;
    }

    @Override
    public void startReportNew(Context context) {
        LocationCollector.startReportNew(context);
    }

    @Override
    public void stopCollector() {
        LocationCollector.stopCollector();
    }

    @Override
    public void onLocationChanged(Location location) {
        CollectorLocatorManager.getInstance().onLocationChanged(location);
    }

    @Override
    public void updateHornConfig(String hornConfig) {
        ConfigCenter.updateHornConfig(hornConfig);
    }
}

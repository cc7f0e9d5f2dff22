package com.sankuai.sailor.baseadapter.monitor;

import android.content.Context;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.base.exceptionReport.ExceptionReporter;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Horn lists the package names of repackaged ("shell") copies of the app. When the running app
 * is one of them, this is reported once per list update.
 */
public final class ShellAppMonitor {

    private ShellAppMonitor() {
    }

    public static void updateShellAppPackageList(Context context, String packageListJson) {
        if (context == null || packageListJson == null) {
            return;
        }
        String packageName = context.getPackageName();
        try {
            JSONArray packages = new JSONArray(packageListJson);
            for (int i = 0; i < packages.length(); i++) {
                if (packageName.equals(packages.optString(i))) {
                    TunnelLogger.logRawTagged("ShellAppMonitor", "running as a listed shell app: " + packageName);
                    ExceptionReporter.getInstance().reportNativeError("shell_app", packageName);
                    return;
                }
            }
        } catch (JSONException e) {
            TunnelLogger.logRawTagged("ShellAppMonitor", "bad shell app list: " + e.getMessage());
        }
    }
}

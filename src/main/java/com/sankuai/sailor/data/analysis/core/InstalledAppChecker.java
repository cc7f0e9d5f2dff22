package com.sankuai.sailor.data.analysis.core;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sankuai.sailor.data.analysis.AnalysisListener;
import com.sankuai.sailor.data.analysis.DataAnalysisManager;
import com.sankuai.sailor.data.analysis.utils.AnalysisConfigManager;

import java.util.HashMap;
import java.util.List;

/**
 * Looks for the packages of the cloud config on the device.
 */
public final class InstalledAppChecker {

    /**
     * The id of the first configured package that is installed: its position in the list plus
     * one, or 0 when none is.
     */
    public final int findInstalledPackageId(Context context) {
        if (context == null) {
            return 0;
        }
        PackageManager packageManager = context.getPackageManager();
        List<String> packages = AnalysisConfigManager.getCloudConfig().packages;
        for (int i = 0; i < packages.size(); i++) {
            try {
                packageManager.getPackageInfo(packages.get(i), 0);
                return i + 1;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed, try the next
            }
        }
        return 0;
    }

    /**
     * Reports the id found to the listener as the event "data_analysis_result".
     */
    public final void checkInstalledApps() {
        DataAnalysisManager manager = DataAnalysisManager.getInstance();
        int id = findInstalledPackageId(manager.getContext());
        AnalysisListener listener = manager.getCallback();
        if (listener != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("idx", id);
            listener.onEvent("data_analysis_result", params);
        }
    }
}

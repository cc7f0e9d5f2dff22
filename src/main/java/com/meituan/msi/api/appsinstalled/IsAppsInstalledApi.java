/*
 * Checks through the package manager which of a list of package names are installed, and replies
 * with the result as one map.
 */
package com.meituan.msi.api.appsinstalled;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

import java.util.HashMap;
import java.util.Map;

public class IsAppsInstalledApi implements IMsiApi {

    /**
     * Answers a map from each package name asked about to whether it is installed.
     */
    @MsiApiMethod(name = "isAppsInstalled", request = IsAppsInstalledParam.class)
    public void isAppsInstalled(IsAppsInstalledParam param, ApiCallback callback) {
        PackageManager pm = callback.getContext().getPackageManager();
        Map<String, Boolean> result = new HashMap<>();
        for (String name : param.packageNames) {
            // Empty or null names are left out of the map rather than reported as false, and a
            // name given twice yields a single entry.
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            boolean installed;
            try {
                // The lookup throws NameNotFoundException for an unknown package, and that
                // exception is how absence is detected.
                pm.getPackageInfo(name, 0);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
            result.put(name, installed);
        }
        callback.onSuccess(result);
    }
}

/*
 * Checks whether an intent would open one of this app's own screens. It asks the package manager
 * for every activity that can handle the intent and compares each one's package with the package
 * name of the context supplied by SecurityHelper. Each candidate is logged under the SailorInstall
 * tag, and the method returns true at the first match.
 */
package com.sankuai.sailor.infra.commons.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;

import java.util.List;

public final class ActivityResolveUtil {
    public static boolean isSelfActivity(Intent intent) {
        PackageManager manager = SecurityHelper.getContext().getPackageManager();
        String packageName = SecurityHelper.getContext().getPackageName();

        // MATCH_ALL widens the query past the default-category filter, so every activity that can
        // handle the intent is listed. An empty list skips the loop and ends in false.
        List<ResolveInfo> resolveInfos = manager.queryIntentActivities(intent, PackageManager.MATCH_ALL);
        for (ResolveInfo resolveInfo : resolveInfos) {
            if (resolveInfo != null && resolveInfo.activityInfo != null && resolveInfo.activityInfo.packageName != null) {
                // A match stops the scan at once. Non-matching and malformed entries are only
                // logged before moving to the next one.
                if (packageName != null && packageName.equals(resolveInfo.activityInfo.packageName)) {
                    TunnelLogger.logWithTag("SailorInstall", "isInnerActivity true");
                    return true;
                }
                TunnelLogger.logWithTag("SailorInstall", "isInnerActivity resolveInfo packageName:" + resolveInfo.activityInfo.packageName);
            } else {
                TunnelLogger.logWithTag("SailorInstall", "isInnerActivity resolve invalid");
            }
        }

        TunnelLogger.logWithTag("SailorInstall", "isInnerActivity false;");
        return false;
    }
}

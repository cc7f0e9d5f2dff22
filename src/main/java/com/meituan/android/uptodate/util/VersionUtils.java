/*
 * Helpers for the upgrade flow: show a snackbar on the tracked activity, build a per-release key
 * for recording when an APK download began, check whether a downloaded APK is new enough to
 * install and delete it otherwise, read the installed app's version code, and decide whether an
 * update is forced given the network. Version codes come from getLongVersionCode on API 28 and
 * later and from the older int field before that.
 */
package com.meituan.android.uptodate.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.dianping.nvnetwork.tunnel.tool.TunnelHelper;
import com.meituan.android.upgrade.UpgradeContext;
import com.meituan.android.uptodate.model.VersionInfo;
import com.sankuai.common.utils.NetWorkUtils;
import com.sankuai.meituan.android.ui.widget.SnackbarHelper;

import java.io.File;
import java.util.List;

public final class VersionUtils {

    public static void showToast(String text) {
        // Does nothing when ActivityTracker holds no live activity, for example before its
        // callbacks are registered.
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity != null) {
            SnackbarHelper.makeOnActivity(activity, text, -1).show();
        }
    }

    /**
     * 生成记录apk下载开始时间的key
     */
    public static String getDownloadStartTimeKey(VersionInfo versionInfo) {
        if (versionInfo == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Example: publishType 2 and publishId 345 give "download_start_time_2_345_" followed by
        // the upgrade identifier.
        builder.append("download_start_time").
                append("_").
                append(versionInfo.publishType).
                append("_").
                append(versionInfo.publishId).
                append("_").
                append(UpgradeContext.getInstance().getIdentifier());
        return builder.toString();
    }

    /**
     * 判断本地包是否符合升级的版本安装条件
     */
    public static boolean isLocalApkAtLeast(int upgradeVersion, Context context) {
        if (context == null) {
            // context is null
            return false;
        }
        String apkPath = com.facebook.react.uimanager.events.g.e(context);
        if (TextUtils.isEmpty(apkPath)) {
            // apkFilePath is empty
            return false;
        }
        File file = new File(apkPath);
        // A missing file returns false straight away; only an existing file can be deleted below.
        if (file.exists()) {
            // Stays 0 if the package manager is absent or the archive cannot be parsed, so such a
            // file counts as too old and is deleted unless upgradeVersion is 0 or lower.
            long versionCode = 0;
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                try {
                    PackageInfo versionInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_META_DATA);
                    if (versionInfo != null) {
                        versionCode = Build.VERSION.SDK_INT >= 28 ? versionInfo.getLongVersionCode() : versionInfo.versionCode;
                    }
                } catch (Exception e) {
                    // pm.getPackageArchiveInfo failed
                }
            }
            // Example: with upgradeVersion 1200, a local APK at 1200 or 1210 returns true; at 1150
            // the file is deleted and the method returns false.
            if (versionCode >= upgradeVersion) {
                return true;
            } else {
                file.delete();
                // local apk version code less than upgrade version code, so delete apk
            }
        }
        return false;
    }

    public static long getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (packageInfo != null) {
                    return Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
                }
            } catch (Exception e) {
                // fail to get package info
            }
        }
        // Returns 0 when the package manager or the package info is unavailable.
        return 0;
    }

    public static boolean shouldForceUpdate(Context context, VersionInfo versionInfo) {
        if (versionInfo == null || context == null) {
            TunnelHelper.logUpgrade("check versionInfo or context is null, forceupdate=0");
            return false;
        }
        // An update is forced only when forceupdate is 1 and either netLimit is 0 (any network) or
        // netLimit is 1 and Wi-Fi is connected. Forceupdate 1 with netLimit 1 on mobile data, or
        // with any other netLimit value, returns false.
        if (versionInfo.forceupdate == 1 && (versionInfo.netLimit == 0
                || (versionInfo.netLimit == 1 && NetWorkUtils.isWifiConnected(context)))) {
            TunnelHelper.logUpgrade("realForceUpdate forceupdate=1");
            return true;
        }
        return false;
    }

    public static <T> boolean isListEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }
}

/*
 * Prints nvnetwork log lines to standard output only while NVConfig reports debug, and also acts
 * as a do-nothing implementation of several host interfaces. logDebug, logError and logInfo call
 * prepareLog before the debug check. logInfo is the only method that also writes to Logan,
 * whatever the debug setting. The interface methods return fixed placeholders such as -1
 * identifiers and empty share text, and AppUtils2 uses an instance as its default share host.
 */
package com.dianping.nvnetwork.util;

import com.dianping.networklog.Logan;
import com.dianping.nvnetwork.NVConfig;
import com.meituan.android.loader.DynDownloadListener;
import com.meituan.android.yoda.fragment.InfoErrorFragment;
import com.meituan.android.yoda.interfaces.TargetProvider;
import com.meituan.msi.provider.AppEnvProvider;
import com.sankuai.fooddelivery.share.ShareHost;
import com.sankuai.fooddelivery.share.jsbrige.ShareDismissCallback;
import com.sankuai.fooddelivery.share.util.ShareMarker;

final public class NvLogger implements DynDownloadListener, TargetProvider, AppEnvProvider, ShareHost {
    public NvLogger() {
    }

    public static void logDebug(String msg) {
        NVConfig.getInstance().prepareLog();
        if (NVConfig.getInstance().isDebug()) {
            System.out.println("[d]nvnetwork: " + msg);
        }
    }

    public static void logDebugTagged(String tag, String msg) {
        // Unlike logDebug, this method and logCacheError skip prepareLog.
        if (NVConfig.getInstance().isDebug()) {
            System.out.println("[d]" + tag + ": " + msg);
        }
    }

    public static void logCacheError(String msg) {
        if (NVConfig.getInstance().isDebug()) {
            System.out.println("[e]CacheOperateImpl: " + msg);
        }
    }

    public static void logError(String message) {
        NVConfig.getInstance().prepareLog();
        if (NVConfig.getInstance().isDebug()) {
            System.out.println("[e]nvnetwork: " + message);
        }
    }

    public static boolean isSuccessCode(int code) {
        // Only 0 counts as success; every other value, negatives included, does not.
        return code == 0;
    }

    public static void logInfo(String msg) {
        NVConfig.getInstance().prepareLog();
        if (NVConfig.getInstance().isDebug()) {
            System.out.println("[i]nvnetwork: " + msg);
        }
        // Runs in every build, at level 4, the same level AppUtils2.logWarn uses.
        Logan.w(msg, 4);
    }

    public static void logDisconnect() {
        if (NVConfig.getInstance().isDebug()) {
            System.out.println("[w]nvnetwork: >>>> notify disconnect.");
        }
    }

    @Override
    public ShareMarker getShareUtil() {
        // Callers get null, not a marker, from this host.
        return null;
    }

    @Override
    public String getShareName() {
        return "";
    }

    @Override
    public void setJsCallback(ShareDismissCallback callback) {
    }

    @Override
    public String getShareText() {
        return "";
    }

    @Override
    public String getAppCode() {
        // All identifier methods here report -1.
        return "-1";
    }

    @Override
    public String getAppID() {
        return "-1";
    }

    @Override
    public String getChannel() {
        return "-1";
    }

    @Override
    public String getTag() {
        return "InfoErrorFragment";
    }

    @Override
    public Object getTarget() {
        // Creates a new fragment on every call.
        return new InfoErrorFragment();
    }

    @Override
    public int getType() {
        return 2147483642;
    }

    @Override
    public String getUUID() {
        return "-1";
    }

    @Override
    public String getUserId() {
        return "-1";
    }

    @Override
    public boolean isDebugMode() {
        // Always false here, independent of NVConfig.isDebug.
        return false;
    }

    @Override
    public void onDynDownloadSuccess() {
    }

    public NvLogger(int flag) {
    }

}

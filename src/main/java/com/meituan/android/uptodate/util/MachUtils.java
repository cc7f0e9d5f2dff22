/*
 * Static helpers around a debug and config layer. Most of them read or write values in
 * CIPStorageCenter stores, either named by the caller or fixed here, and all of those open the
 * store with mode 2 and supply a fixed default per key. Others check whether an activity or
 * fragment is still usable, read the app's debuggable flag, compute an MD5 of an APK's signature,
 * and show a snackbar. Methods without a Context argument take one from
 * SecurityHelper.getContext().
 */
package com.meituan.android.uptodate.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.cipstorage.ObjectSerializer;
import com.sankuai.kmp.event.EventBus;
import com.sankuai.kmp.event.EventBusProvider;
import com.sankuai.meituan.android.ui.widget.SnackbarHelper;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;
import com.sankuai.waimai.machpro.MPGlobalConfig;

import java.io.File;

public final class MachUtils {
    /**
     * Process-wide flag with a plain getter and setter; it is not persisted, so it starts as false
     * in every new process.
     */
    public static boolean machEnabled = false;

    public static void setMachEnabled(boolean z) {
        machEnabled = z;
    }

    public static void finishActivity(Activity activity) {
        if (isActivityAlive(activity)) {
            activity.finish();
        }
    }

    public static boolean getMachEnabled() {
        return machEnabled;
    }

    /**
     * Returns an empty string, not null, when no context is available.
     */
    public static String getAppPackageName() {
        Context context = SecurityHelper.getContext();
        if (context != null) {
            return context.getPackageName();
        }
        return "";
    }

    public static void saveHornConfig(String str) {
        putStringConfig(SecurityHelper.getContext(), "waimai_takeout", "mach_pro_horn_config", str);
    }

    public static String getHornConfig() {
        return getStringConfig(SecurityHelper.getContext(), "waimai_takeout", "mach_pro_horn_config");
    }

    /**
     * Writes always go to the "mach_pro" store, while getBooleanConfig reads from a store the
     * caller names, so a value put here is read back only by passing "mach_pro" as that store.
     */
    public static void putBooleanConfig(Context context, String str, boolean z) {
        CIPStorageCenter.instance(context, 2, "mach_pro").putBoolean(str, z);
    }

    public static boolean getBooleanConfig(Context context, String str, String str2, boolean z) {
        return CIPStorageCenter.instance(context, 2, str).getBoolean(str2, z);
    }

    public static boolean isMachDebugEnabled(ContextWrapper contextWrapper) {
        return getBooleanConfig(contextWrapper, "waimai_takeout", "mach_debug", false);
    }

    public static boolean isOverlayEnabled(Context context) {
        return getBooleanConfig(context, "mach_assistant", "mach_pro_overlay", false);
    }

    public static boolean isOutsideScreenEnabled(Context context) {
        // Both the global debug switch and the stored flag must be on; the stored flag alone is
        // ignored.
        return MPGlobalConfig.getInstance().getDebugConfig().debug && getBooleanConfig(context, "mach_assistant", "mach_pro_outside_screen", false);
    }

    public static void putStringConfig(Context context, String str, String str2, String str3) {
        CIPStorageCenter.instance(context, 2, str).putString(str2, str3);
    }

    public static String getStringConfig(Context context, String str, String str2) {
        // A missing key reads as an empty string.
        return CIPStorageCenter.instance(context, 2, str).getString(str2, "");
    }

    public static void saveTemplateLong(Context context, String str, Long l) {
        CIPStorageCenter.instance(context, 2, "mach_template").putLong(l, str);
    }

    public static BundleInfo getBundleInfo(String str, ObjectSerializer serializer) {
        return (BundleInfo) CIPStorageCenter.instance(SecurityHelper.getContext(), 2, "mach_template").getObject(str, serializer, null);
    }

    public static void saveBundleInfo(String str, BundleInfo bundleInfo, ObjectSerializer serializer) {
        CIPStorageCenter.instance(SecurityHelper.getContext(), 2, "mach_template").setObject(str, bundleInfo, serializer, null);
    }

    /**
     * False for a null, finishing or destroyed activity, so callers act on the activity only while
     * it is still live.
     */
    public static boolean isActivityAlive(Activity activity) {
        return (activity == null || activity.isFinishing() || activity.isDestroyed()) ? false : true;
    }

    public static boolean isFragmentAlive(Fragment fragment) {
        // A fragment counts as alive only if it is added and its host activity passes
        // isActivityAlive.
        return (fragment == null || !fragment.isAdded() || !isActivityAlive(fragment.getActivity())) ? false : true;
    }

    public static boolean shouldShowDebugTag(Application application) {
        // Unlike the other assistant flags, this one defaults to true when it was never stored.
        return getBooleanConfig(application, "mach_assistant", "show_debug_tag", true);
    }

    /**
     * Returns the MD5 hex of the first signature whose bytes are non-null, read from the archive
     * with the signatures flag (64).
     */
    public static String getApkSignature(Context context, File file) {
        String str = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            Signature[] signatureArr = null;
            if (file.exists()) {
                try {
                    PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), 64);
                    packageArchiveInfo.applicationInfo.sourceDir = file.getAbsolutePath();
                    packageArchiveInfo.applicationInfo.publicSourceDir = file.getAbsolutePath();
                    signatureArr = packageArchiveInfo.signatures;
                } catch (Exception e) {
                    // unreadable archive: no signatures
                }
            }
            // A missing file or an archive that cannot be parsed leaves signatureArr null. Any
            // exception raised by the loop replaces the result with that exception's message
            // instead of the empty string.
            try {
                for (Signature signature : signatureArr) {
                    byte[] byteArray = signature.toByteArray();
                    if (byteArray != null) {
                        return SecurityHelper.md5HexOfBytes(byteArray);
                    }
                }
                // Returns an empty string when signatures exist but every one of them yields null
                // bytes.
                return str;
            } catch (Exception e) {
                str = e.getMessage();
            }
        } catch (Throwable t) {
            // ignored, falls back to the current result
        }
        return str;
    }

    public static void registerKmpEvents() {
        EventBusProvider.INSTANCE.setAdapter(EventBus.INSTANCE);
    }

    public static boolean isTraceOpen(Context context) {
        // A null debug config is treated as debug off, so the stored flag is consulted only in
        // debug mode.
        if (MPGlobalConfig.getInstance().getDebugConfig() == null || !MPGlobalConfig.getInstance().getDebugConfig().debug) {
            return false;
        }
        return getBooleanConfig(context, "mach_assistant", "trace_open", false);
    }

    public static int getIntConfig(Context context, int i, String str, String str2) {
        return CIPStorageCenter.instance(context, 2, str).getInt(str2, i);
    }

    public static int getOverlayDelay(Context context) {
        // Returns 3000 when no delay has been stored.
        return getIntConfig(context, 3000, "mach_assistant", "mach_pro_overlay_delay");
    }

    public static boolean isLocalServerEnabled() {
        return getBooleanConfig(SecurityHelper.getContext(), "mach_assistant", "local_server_enable", false);
    }

    public static boolean isDownloadV2DelayEnabled(Application application) {
        return getBooleanConfig(application, "mach_assistant", "mach_download_v2_delay", false);
    }

    public static boolean isDebuggable() {
        Context context = SecurityHelper.getContext();
        if (context != null) {
            ApplicationInfo applicationInfo = SecurityHelper.getContext().getApplicationInfo();
            // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE, which reflects the manifest's debuggable
            // attribute.
            return applicationInfo != null && (applicationInfo.flags & 2) != 0;
        }
        return false;
    }

    public static void showToast(FragmentActivity fragmentActivity, String str) {
        // Empty text or a dead activity means no snackbar is shown; the duration 0 is passed
        // straight to SnackbarHelper.
        if (!TextUtils.isEmpty(str) && isActivityAlive(fragmentActivity)) {
            new SnackbarHelper(fragmentActivity, str, 0).show();
        }
    }
}

/*
 * Supplies the push library's BasePushEnvironment with this app's identity, device ids, icons and
 * notification settings. Most getters return fixed resources or values from shared build,
 * environment and device-id helpers. getMac and getAppLabel catch failures and fall back to an
 * empty string. The running-app notification reuses the platform's own strings when they can be
 * found and points to the app's system settings page.
 */
package com.sankuai.sailor.baseadapter.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.sankuai.common.utils.MacUtils;

import unnamed.AppBuildInfo;
import unnamed.AppEnvironment;
import unnamed.BasePushEnvironment;
import unnamed.DeviceIds;
import unnamed.PushMessageInterceptor;
import unnamed.ResourceIds;
import unnamed.RunningNotificationInfo;

public class OceanPushEnvironment extends BasePushEnvironment {

    /**
     * Kept from construction for the MAC, app name and app icon lookups.
     */
    private final Context context;

    public OceanPushEnvironment(Context context) {
        this.context = context;
    }

    @Override
    public final boolean isDebug() {
        return AppEnvironment.isDebug();
    }

    @Override
    public final String getUuid() {
        return DeviceIds.DeviceIdProvider.getInstance().getUuid();
    }

    @Override
    public final String getMac() {
        // Colons are stripped, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF"; a null or throwing
        // lookup yields "".
        String mac = "";
        try {
            mac = MacUtils.getMac(context);
            if (mac != null) {
                mac = mac.replaceAll(":", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (mac == null) ? "" : mac;
    }

    @Override
    public final String getAppName() {
        return context.getResources().getString(ResourceIds.string.app_name);
    }

    @Override
    public final String getAppVersion() {
        return AppBuildInfo.versionName;
    }

    @Override
    public final int getAppIcon() {
        return context.getApplicationInfo().icon;
    }

    @Override
    public final int getSmallIcon() {
        return ResourceIds.drawable.icon_notification_small;
    }

    @Override
    public final int getNotificationIcon() {
        // Same drawable as getSmallIcon.
        return ResourceIds.drawable.icon_notification_small;
    }

    @Override
    public final int getNotificationColor() {
        // Returns the color resource id, not a resolved ARGB value.
        return ResourceIds.color.sailor_brand_color;
    }

    @Override
    public final boolean enableForegroundService() {
        return false;
    }

    @Override
    public final PushMessageInterceptor getMessageInterceptor() {
        return null;
    }

    @Override
    public final String getBizName() {
        return "keeta";
    }

    @Override
    public final RunningNotificationInfo getRunningNotificationInfo(Context context) {
        final RunningNotificationInfo info = new RunningNotificationInfo();
        // Uses the passed context, not the field, for the package name and label.
        String packageName = context.getPackageName();
        String label = getAppLabel(context);
        // try to use the system's own title and text for the running-app notification
        String appRunningNotificationTitle = null;
        String appRunningNotificationText = null;
        try {
            // getIdentifier returns 0 for a missing framework string, and getString(0) throws
            // Resources.NotFoundException; the catch leaves any value not yet set as null, to be
            // replaced by the English fallbacks below.
            int appRunningNotificationTitleResId =
                    Resources.getSystem().getIdentifier("app_running_notification_title", "string",
                            "android");
            int appRunningNotificationTextResId =
                    Resources.getSystem().getIdentifier("app_running_notification_text", "string",
                            "android");
            appRunningNotificationTitle = Resources.getSystem().getString(
                    appRunningNotificationTitleResId, label);
            appRunningNotificationText =
                    Resources.getSystem().getString(appRunningNotificationTextResId);
        } catch (Exception ignored) {
        }
        // With label "Shop", the fallback title is "Shop is running"; an empty label gives " is
        // running".
        String title =
                TextUtils.isEmpty(appRunningNotificationTitle) ? (label + " is running")
                        : appRunningNotificationTitle;
        String text =
                TextUtils.isEmpty(appRunningNotificationText)
                        ? "Tap for more information or to stop the app."
                        : appRunningNotificationText;
        // Targets the system app-details page for this package, addressed by a package: URI.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));
        // FLAG_IMMUTABLE exists only from API 23, so older devices pass 0.
        int pendingImmutableFlag =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        // Request code 0 with FLAG_UPDATE_CURRENT refreshes any matching existing PendingIntent
        // instead of creating another.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context,
                        0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | pendingImmutableFlag,
                        null);
        info.title = title;
        info.text = text;
        info.contentIntent = pendingIntent;
        return info;
    }

    /**
     * Resolves the label through labelRes; a label given as a literal string has labelRes 0, so
     * the lookup throws and "" is returned, as for any other failure.
     */
    public static String getAppLabel(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo =
                    packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
        }
        return "";
    }
}

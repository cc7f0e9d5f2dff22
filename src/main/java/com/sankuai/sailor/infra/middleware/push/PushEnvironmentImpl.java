/*
 * Supplies the push library with this app's settings: notification icon and color, app name and
 * icon, scheme host, environment, device id and uuid. It also supplies the text and tap action of
 * the push service's foreground notification. Values come from the Application passed in, from
 * BaselineState or from fixed constants. Environment and debug flag are fixed to production and
 * false.
 */
package com.sankuai.sailor.infra.middleware.push;

import android.app.Application;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.ForegroundNotificationInfo;
import com.dianping.base.push.pushservice.PushEnvironment;
import com.facebook.react.uimanager.e0;
import com.sankuai.common.utils.MacUtils;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.ColorResourceIds;
import com.sankuai.sailor.infra.DrawableIds;
import com.sankuai.sailor.infra.StringResourceIds;

public final class PushEnvironmentImpl extends PushEnvironment {

    public final Application application;

    public PushEnvironmentImpl(Application application) {
        this.application = application;
    }

    @Override
    public int getNotificationSmallIcon() {
        return DrawableIds.icon_notification_small;
    }

    @Override
    public String getBrand() {
        return "keeta";
    }

    @Override
    public int getAppIcon() {
        return application.getApplicationInfo().icon;
    }

    @Override
    public int getNotificationColor() {
        // Returns the color resource id itself, not a resolved color value.
        return ColorResourceIds.sailor_brand_color;
    }

    @Override
    public String getAppName() {
        return application.getResources().getString(StringResourceIds.app_name);
    }

    @Override
    public String getSchemeHost() {
        boolean initialized = BaselineState.initialized;
        return ((SailorInit.SailorProps) BaselineState.getProps()).uriProps().buildSchemeHost();
    }

    @Override
    public boolean isDebug() {
        boolean initialized = BaselineState.initialized;
        BaselineState.getBuild();
        return false;
    }

    @Override
    public ForegroundNotificationInfo getForegroundNotificationInfo(Service pushService) {
        // Prefers the platform's own running-app strings, falls back to English defaults, and taps
        // open this app's system settings page.
        ForegroundNotificationInfo info = new ForegroundNotificationInfo();
        String packageName = pushService.getPackageName();
        String applicationName = "";
        try {
            PackageManager packageManager = pushService.getPackageManager();
            // Failures here are swallowed and leave applicationName empty.
            PackageInfo packInfo = packageManager.getPackageInfo(pushService.getPackageName(), 0);
            int stringId = packInfo.applicationInfo.labelRes;
            applicationName = pushService.getResources().getString(stringId);

        } catch (Exception ignored) {
        }
        String runningTitle = null;
        String runningText = null;
        try {
            // getIdentifier returns 0 when the platform lacks a string. getString(0) then throws,
            // the catch absorbs it, and the value stays null.
            int titleId = Resources.getSystem().getIdentifier("app_running_notification_title", "string", "android");
            int textId = Resources.getSystem().getIdentifier("app_running_notification_text", "string", "android");
            runningTitle = Resources.getSystem().getString(titleId, applicationName);
            runningText = Resources.getSystem().getString(textId);
        } catch (Exception ignored) {
        }
        // For an app labelled Foo with no system strings, the title becomes "Foo is running". An
        // empty label gives " is running".
        if (TextUtils.isEmpty(runningTitle)) {
            runningTitle = applicationName + " is running";
        }
        if (TextUtils.isEmpty(runningText)) {
            runningText = "Tap for more information or to stop the app.";
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", packageName, null);
        intent.setData(uri);
        // FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 or later.
        // FLAG_UPDATE_CURRENT refreshes an existing intent with request code 0.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(pushService, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, null);
        info.title = runningTitle;
        info.text = runningText;
        info.contentIntent = pendingIntent;
        return info;
    }

    @Override
    public PushEnvironment.EnvType getEnvType() {
        e0.d();
        return PushEnvironment.EnvType.PRODUCT;
    }

    @Override
    public String getDeviceId() {
        // The MAC from MacUtils with colons removed, so AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF. An
        // exception leaves "", and a null MAC also yields "".
        String deviceId = "";
        try {
            deviceId = MacUtils.getMac(application, "");
            if (null != deviceId) {
                deviceId = deviceId.replaceAll(":", "");
            }
        } catch (Exception e) {
            //do nothing
        }
        if (null != deviceId) {
            return deviceId;
        }
        return "";
    }

    @Override
    public String getUuid() {
        boolean initialized = BaselineState.initialized;
        // Same source as UuidServiceImpl.getUUID, so both report the same uuid.
        return BaselineState.getEnvironment().getUuid();
    }
}

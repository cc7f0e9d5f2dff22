/*
 * Answers a template's environment-variable lookups by name. Each known key maps to a string taken
 * from the device's display, the OS build fields, the global scheduler, or a fixed constant, and
 * any other name gives null. Pixel sizes are turned into dp through the context held from
 * construction. The appName, region and locale values come from casting the scheduler to
 * DynamicLayoutInfoProvider, and any exception on that path becomes null. No state is kept apart
 * from the context.
 */
package com.meituan.android.dynamiclayout.controller.variable;

import android.content.Context;
import android.os.Build;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.dynamiclayout.api.ControllerMarker;
import com.meituan.android.dynamiclayout.api.DynamicLayoutGlobals;
import com.meituan.android.dynamiclayout.controller.SdkVersion;
import com.meituan.android.dynamiclayout.utils.DisplayMetricsHelper;
import com.meituan.android.dynamiclayout.utils.DynamicHelper;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.utils.StatusBarHelper;
import com.meituan.android.dynamiclayout.utils.ValueConvertUtil;
import com.meituan.metrics.util.DeviceUtil;
import com.sankuai.sailor.task.DynamicLayoutInfoProvider;

import org.json.JSONObject;

/**
 * 提供模板中可用的环境变量
 */
public final class EnvironmentVariableProvider implements VariableProvider {
    
    /**
     * The context may be null; the screen size keys then answer null, and statusBarHeight falls
     * back to its default.
     */
    public EnvironmentVariableProvider(Context context) {
        this.context = context;
    }
    
    public final Context context;
    
    @Override
    public final String getValue(String name) {
        // The name must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (name) {
            case "screenWidth":
                // Uses the real screen size in pixels converted to dp, rather than the app window
                // size; without a context there is no value to convert, so null is returned.
                return context != null ? String.valueOf(ValueConvertUtil.px2dp(context, DisplayMetricsHelper.getRealScreenSize(context).x)) : null;
            case "screenHeight":
                return context != null ? String.valueOf(ValueConvertUtil.px2dp(context, DisplayMetricsHelper.getRealScreenSize(context).y)) : null;
            case "deviceModel":
                // Brand and model are joined by "@", so brand "A" and model "B" give "A@B".
                return android.os.Build.BRAND + "@" + android.os.Build.MODEL;
            case "deviceLevel":
                // The device level is read with the context from SecurityHelper, not the field, so
                // it does not depend on the constructor argument.
                DeviceUtil.LEVEL deviceLevel = DeviceUtil.getDeviceLevel(SecurityHelper.getContext());
                if (deviceLevel == DeviceUtil.LEVEL.HIGH) {
                    return "HIGH";
                } else if (deviceLevel == DeviceUtil.LEVEL.MIDDLE) {
                    return "MIDDLE";
                } else if (deviceLevel == DeviceUtil.LEVEL.LOW) {
                    return "LOW";
                } else {
                    // Any other level, including a null result, is reported as "UN_KNOW".
                    return "UN_KNOW";
                }
            // The platform flags and the fullscreen flag are constant strings in this Android
            // implementation.
            case "isFullScreen":
                return "false";
            case "isAndroid":
                return "true";
            case "isIOS":
                return "false";
            case "isHarmonyOS":
                return "false";
            case "osVersion":
                return android.os.Build.VERSION.RELEASE;
            case "osSdk":
                return String.valueOf(Build.VERSION.SDK_INT);
            case "os":
                return "Android";
            case "sdkVersion":
                return SdkVersion.version;
            case "appVersion":
                return DynamicHelper.getAppVersionName();
            case "isDebug":
                return String.valueOf(false);
            case "appName":
                try {
                    ControllerMarker marker = DynamicLayoutGlobals.getScheduler();
                    // The cast throws ClassCastException if the scheduler is not a
                    // DynamicLayoutInfoProvider; the catch below turns that into null.
                    return (marker != null) ? ((DynamicLayoutInfoProvider) marker).getAppName() : null;
                } catch (Exception e) {
                    return null;
                }
            case "statusBarHeight":
                // Starts at "0" so that a failed lookup still yields a numeric string; the failure
                // is only logged.
                String statusBarHeight = "0";
                try {
                    int statusHeightPx = StatusBarHelper.getStatusBarHeight(context);
                    statusBarHeight = String.valueOf(ValueConvertUtil.px2dp(context, statusHeightPx));
                } catch (Exception e) {
                    Logger2.logThrowable("EnvironmentVariableProvider", "getStatusBarHeight error", e);
                }
                return statusBarHeight;
            case "navigationBarHeight":
                // Reports the fixed constant directly, without measuring and without px-to-dp
                // conversion.
                return String.valueOf(DECOR_NAVIGATION_BAR_HEIGHT);
            case "region":
                try {
                    ControllerMarker marker = DynamicLayoutGlobals.getScheduler();
                    return (marker != null) ? ((DynamicLayoutInfoProvider) marker).getRegion() : null;
                } catch (Exception e) {
                    return null;
                }
            case "locale":
                try {
                    ControllerMarker marker = DynamicLayoutGlobals.getScheduler();
                    // The locale key answers with the scheduler's client info.
                    return (marker != null) ? ((DynamicLayoutInfoProvider) marker).getClientInfo() : null;
                } catch (Exception e) {
                    return null;
                }
            case "livePlayer":
                return "true";
            case "safeAreaInsets":
                try {
                    // Builds all-zero insets, serialized as
                    // {"top":0,"bottom":0,"left":0,"right":0}; the catch covers the checked
                    // JSONException that put declares.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("top", 0);
                    jsonObject.put("bottom", 0);
                    jsonObject.put("left", 0);
                    jsonObject.put("right", 0);
                    return jsonObject.toString();
                } catch (Exception e) {
                    return null;
                }
            // Each single-edge key answers "0", matching the zeros in the JSON form.
            case "safeAreaInsets.top":
            case "safeAreaInsets.bottom":
            case "safeAreaInsets.left":
            case "safeAreaInsets.right":
                return String.valueOf(0);
        }
        // Names not matched above fall through to here.
        return null;
    }
    
    /**
     * A constant height returned as-is for navigationBarHeight.
     */
    private static final int DECOR_NAVIGATION_BAR_HEIGHT = 48;
}

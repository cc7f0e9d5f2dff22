/*
 * Supports the QR scan screen in three ways: it checks a link's scheme against a comma-separated
 * list, it holds one local-broadcast receiver for scan events, and it sends three monitoring
 * metrics. The authorization value and the start and end times live in static fields. The setters
 * write them, and reportAuthority and reportScanSuccess read them, so the setters must run before
 * those reports. registerBroadcastReceiver keeps the receiver so that unregisterBroadcastReceiver
 * can later remove that same instance.
 */
package com.sankuai.sailor.baseadapter.mach.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.metrics.util.DeviceUtil;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseline.BaselineState;

import java.util.HashMap;

public class QRScanUtil {
    private static final String TAG = "QRScanUtil";
    private static final String SCAN_AUTHORITY = "SLQRCodeAuthorized";
    private static final String SCAN_PAGE_OPEN = "SLQRCodePageOpenCount";
    private static final String SCAN_SUCCESS = "scanSuccess";
    private static BroadcastReceiver mLocalReceiver;
    /**
     * Stays 1 until setAuthority runs, and is sent as the "authorized" tag.
     */
    private static int mAuthority = 1;
    private static long mStartTime;
    private static long mEndTime;
    private static boolean isFirstAuthorized = true;
    public static boolean isSchemeValid(String source, String schemes) {
        try {
            boolean schemeValid = false;
            String scheme = Uri.parse(source).getScheme();
            String[] split = schemes.split(",");
            for (String spTemp : split) {
                if (spTemp.equals(scheme)) {
                    schemeValid = true;
                    break;
                }
            }
            // A source with no scheme is rejected whatever the list holds.
            return !TextUtils.isEmpty(scheme) && schemeValid;
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted(TAG, e);
            return false;
        }
    }

    /**
     * Only the last receiver is remembered, so a second registration replaces the stored
     * reference, and unregister removes only the newest one.
     */
    public static void registerBroadcastReceiver(Context context, BroadcastReceiver receiver) {
        mLocalReceiver = receiver;
        IntentFilter intentFilter = new IntentFilter("com.sankuai.sailor.scan.LOCAL_BROADCAST");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    public static void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    public static void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public static void setAuthority(int authority) {
        mAuthority = authority;
    }

    public static void setFirstAuthorized(boolean firstAuthorized) {
        isFirstAuthorized = firstAuthorized;
    }

    public static void reportAuthority(int status){
        HashMap<String, String> tags = new HashMap<>();
        tags.put("status", String.valueOf(status));
        tags.put("authorized", String.valueOf(mAuthority));
        // The absolute difference makes the order of the two times irrelevant, and the cast
        // truncates. For example, start 1000 and end 13500 give 12.5, which becomes 12.
        long costTimeNew = (long) (Math.abs(mEndTime - mStartTime) / 1000.0);
        tags.put("costTimeNew", String.valueOf(costTimeNew));
        // Buckets the value in tens: 0 to 9 gives level 0, and 12 gives level 1.
        tags.put("costTimeNewLevel", String.valueOf(costTimeNew / 10));
        tags.put("firstAuthorized", String.valueOf(isFirstAuthorized));
        tags.put("deviceLevel", String.valueOf(DeviceUtil.getDeviceLevel(SecurityHelper.getContext()).getValue()));
        // The metric value is the status itself, so status also works as a count.
        MonitorReporter.getInstance().reportMetric(SCAN_AUTHORITY, status, tags);
    }

    public static void reportPageOpen(){
        HashMap<String, String> tags = new HashMap<>();
        boolean initialized = BaselineState.initialized;
        tags.put("cityId", BaselineState.getEnvironment().getCityId());
        tags.put("uuid", BaselineState.getEnvironment().getUuid());
        tags.put("app_channel", ((SailorInit.SailorProps) BaselineState.getProps()).appProps().channel());
        // Sends a constant 1.0 for each page open. The cast expects the props to be
        // SailorInit.SailorProps, and any other type throws ClassCastException.
        MonitorReporter.getInstance().reportMetric(SCAN_PAGE_OPEN, 1.0F, tags);
    }

    public static void reportScanSuccess(int type, int status, String errorMSg){
        HashMap<String, String> tags = new HashMap<>();
        tags.put("status", String.valueOf(status));
        tags.put("authorized", String.valueOf(mAuthority));
        tags.put("result", String.valueOf(type));
        tags.put("error", errorMSg);
        tags.put("deviceLevel", String.valueOf(DeviceUtil.getDeviceLevel(SecurityHelper.getContext()).getValue()));
        MonitorReporter.getInstance().reportMetric(SCAN_SUCCESS, status, tags);
    }

    public static void sendBroadcast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void unregisterBroadcastReceiver(Context context) {
        // Clears the stored reference afterwards, so a new registration is needed before the next
        // unregister.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mLocalReceiver);
        mLocalReceiver = null;
    }

}

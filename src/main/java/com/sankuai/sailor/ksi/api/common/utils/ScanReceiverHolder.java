/*
 * Keeps the scan broadcast receiver in a static field so that it can later be unregistered from
 * the local broadcast manager, and reports scan results as a monitor metric. registerScanReceiver
 * must run before unregisterScanReceiver. unregisterScanReceiver unregisters whatever receiver was
 * stored last and then clears the field.
 */
package com.sankuai.sailor.ksi.api.common.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.metrics.util.DeviceUtil;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;

import java.util.HashMap;

public final class ScanReceiverHolder {
    /**
     * Shared by all callers; it holds only the most recently registered receiver.
     */
    public static BroadcastReceiver scanListener = null;

    public static void registerScanReceiver(Activity activity, BroadcastReceiver scanCodeListener) {
        scanListener = scanCodeListener;
        LocalBroadcastManager.getInstance(activity).registerReceiver(
                scanCodeListener,
                new IntentFilter("com.sankuai.sailor.scan.LOCAL_BROADCAST")
        );
    }

    public static void reportScanSuccess(int success) {
        HashMap<String, String> bundle = new HashMap<>();
        androidx.appcompat.graphics.drawable.a_2.c(2, 1, "status", "authorized", bundle);
        bundle.put("result", String.valueOf(success));
        bundle.put("error", "");
        // The device level is read through the context from SecurityHelper, not through the
        // activity.
        bundle.put("deviceLevel", String.valueOf(DeviceUtil.getDeviceLevel(SecurityHelper.getContext()).getValue()));
        MonitorReporter.getInstance().reportMetric("scanSuccess", 2, bundle);
    }


    // 注销监听器
    public static void unregisterScanReceiver(Activity activity) {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(scanListener);
        scanListener = null;
    }
}

/*
 * Holds one app-wide receiver for scan results delivered through LocalBroadcastManager and reports
 * scan outcomes to MonitorReporter. registerScanReceiver stores the receiver in a static field
 * that unregisterScanReceiver later reads. Registering again overwrites that field, and the
 * earlier receiver can then no longer be removed through this class.
 */
package com.sankuai.sailor.ksi.runtime.bridge.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dianping.nvnetwork.tnold.secure.AppContextHolder;
import com.meituan.metrics.util.DeviceUtil;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;

import java.util.HashMap;

public class QRScanUtil {
    public static BroadcastReceiver scanReceiver;

    // 注册界面扫描结果的广播
    public static void registerScanReceiver(Activity activity, BroadcastReceiver receiver) {
        scanReceiver = receiver;
        IntentFilter scanResultFilter = new IntentFilter("com.sankuai.sailor.scan.LOCAL_BROADCAST");
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, scanResultFilter);
    }

    // 反注册界面扫描结果的广播
    public static void unregisterScanReceiver(Activity activity) {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(scanReceiver);
        scanReceiver = null;
    }

    /**
     * Only resultStatus varies; status, authorized and error are fixed, and deviceLevel is read
     * using the context held by AppContextHolder.
     */
    public static void reportScanResult(int resultStatus) {
        Context context = AppContextHolder.getContext();
        HashMap<String, String> params = new HashMap<>();
        params.put("status", String.valueOf(2));
        params.put("authorized", String.valueOf(1));
        params.put("result", String.valueOf(resultStatus));
        params.put("error", "");
        params.put("deviceLevel", String.valueOf(DeviceUtil.getDeviceLevel(context).getValue()));
        MonitorReporter.getInstance().report("scanSuccess", 2, params);
    }
}

/*
 * Tracks bundles opened from a URI until their load result arrives, then reports each result to
 * TrafficMonitor. registerBundleLoadReceiver adds the bundle name derived from the URI to a static
 * pending set and, the first time a name is found, registers a single local broadcast receiver.
 * That receiver reacts only to the bundle-load action for names still pending. It dispatches an
 * event with the name, version, page URL and success flag, then removes the name so later
 * broadcasts for it are ignored.
 */
package com.sankuai.sailor.market.marketing.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.mrn.engine.TrafficHavenUriUtils;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;

import java.util.HashMap;
import java.util.HashSet;

public final class BundleLoadMonitor {
    /**
     * Shared by every registration and by the receiver; a name stays here only until its first
     * matching broadcast.
     */
    public static final HashSet pendingBundleNames = new HashSet();
    /**
     * Stays null until the first URI that yields a bundle name, then holds the single static
     * receiver.
     */
    public static BroadcastReceiver bundleLoadReceiver;

    public static void registerBundleLoadReceiver(Context context, Uri uri) {
        try {
            // A URI lacking either host or path is skipped without adding a name or registering.
            if (!TextUtils.isEmpty(uri.getHost()) && !TextUtils.isEmpty(uri.getPath())) {
                String machBundleName = TrafficHavenUriUtils.getMachBundleName(uri);
                if (!TextUtils.isEmpty(machBundleName)) {
                    pendingBundleNames.add(machBundleName);
                    // 只注册一次，监听所有待上报 bundle 的加载结果
                    if (bundleLoadReceiver == null) {
                        bundleLoadReceiver = new BroadcastReceiver() {
                            @Override
                            public final void onReceive(Context context2, Intent intent) {
                                if (intent != null) {
                                    String action = intent.getAction();
                                    String stringExtra = intent.getStringExtra("bundleName");
                                    if (!TextUtils.isEmpty(action) && action.equals("mach_pro_bundle_load_broadcast") && !TextUtils.isEmpty(stringExtra) && pendingBundleNames.contains(stringExtra)) {
                                        HashMap hashMap = new HashMap();
                                        hashMap.put("bundleName", intent.getStringExtra("bundleName"));
                                        hashMap.put("bundleVersion", intent.getStringExtra("bundleVersion"));
                                        hashMap.put("pageUrl", intent.getStringExtra("scheme"));
                                        boolean booleanExtra = intent.getBooleanExtra("success", false);
                                        // Label and event value mirror the flag: success gives "1"
                                        // and 1.0, while failure or a missing extra gives "0" and
                                        // 0.0.
                                        hashMap.put("isSuccess", booleanExtra ? "1" : "0");
                                        TrafficMonitor.getInstance().dispatchEvent("daltaVoPageFinishLoadBundle", booleanExtra ? 1.0f : 0.0f, hashMap);
                                        pendingBundleNames.remove(stringExtra);
                                    }
                                }
                            }
                        };
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("mach_pro_bundle_load_broadcast");
                        // Registered with the Context from that first call only; later calls just
                        // add names to the pending set.
                        LocalBroadcastManager.getInstance(context).registerReceiver(bundleLoadReceiver, intentFilter);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as from a null uri, is logged and swallowed so the caller
            // continues.
            TunnelLogger.logFormattedThrowable("TAG", "registerBundleLoadBroadcastReceiver failed", e);
        }
    }
}

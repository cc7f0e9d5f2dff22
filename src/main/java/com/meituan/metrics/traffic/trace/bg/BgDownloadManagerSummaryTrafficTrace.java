/*
 * Sets up a background trace named bgDownloadManager and, after a delay, registers a
 * DownloadReceiver tagged with the same tunnel name for the system download-complete broadcast.
 */
package com.meituan.metrics.traffic.trace.bg;

import android.content.IntentFilter;

import com.meituan.metrics.Metrics;
import com.meituan.metrics.traffic.MetricsTrafficManager;
import com.meituan.metrics.traffic.trace.DownloadReceiver;

public class BgDownloadManagerSummaryTrafficTrace extends BgTrafficTrace {

    public BgDownloadManagerSummaryTrafficTrace() {
        super("bgDownloadManager");
        // download receiver 申请出来后 8秒 再动态注册
        MetricsTrafficManager.TrafficHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each constructed instance schedules its own registration, so two instances
                // register two receivers.
                try {
                    DownloadReceiver downloadReceiver = new DownloadReceiver();
                    downloadReceiver.setNetworkTunnel("bgDownloadManager");
                    Metrics.getInstance().getContext().registerReceiver(downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
                } catch (Throwable throwable) {
                }
            }
        }, 8000L, "registerDownloadReceiver");
    }

}

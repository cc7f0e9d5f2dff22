/*
 * Keeps the current network status, which starts as GOOD, and calls every registered listener when
 * setStatus runs. It also gives static reads of the current round-trip and throughput values from
 * the QuicTcpRttMonitor snapshot, and checks connectivity through the system ConnectivityManager.
 */
package com.dianping.nvnetwork.shark.monitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;


import dianping.com.nvlinker.NVLinker;

import java.util.concurrent.CopyOnWriteArraySet;

public final class NetStatusManager {
    public static volatile NetStatusManager instance;
    public final CopyOnWriteArraySet<NetStatusListener> listeners = new CopyOnWriteArraySet<>();
    public volatile NetMonitorStatus status;

    /**
     * Listeners run on the caller's thread in set order, after the field is written, and they run
     * even if the status did not change.
     */
    public final void setStatus(@NonNull NetMonitorStatus status) {
        this.status = status;
        System.currentTimeMillis();
        for (NetStatusListener listener : this.listeners) {
            if (listener != null) {
                listener.onStatusChanged(status);
            }
        }

    }

    public final NetMonitorStatus getStatus() {
        return status;
    }

    /**
     * Whether the device has a connected network now, as the system reports it.
     */
    public final boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated as no network.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static NetStatusManager getInstance() {

        if (instance == null) {

            synchronized (NetStatusManager.class) {
                if (instance == null) {
                    instance = new NetStatusManager();
                }
            }
        }

        return instance;
    }

    /**
     * Returns 0 when no context is linked yet or the monitor has no snapshot, so 0 also stands for
     * "no data".
     */
    public static double getHttpRtt() {
        Context context = NVLinker.getContext();
        double httpRtt = 0.0D;
        if (context != null) {
            NetMetricsSnapshot snapshot = QuicTcpRttMonitor.getInstance(NVLinker.getContext()).getSnapshot();
            if (snapshot != null) {
                httpRtt = snapshot.getHttpRtt();
            }
        }
        return httpRtt;
    }

    public static double getThroughput() {
        Context context = NVLinker.getContext();
        double throughput = 0.0D;
        if (context != null) {
            NetMetricsSnapshot snapshot = QuicTcpRttMonitor.getInstance(NVLinker.getContext()).getSnapshot();
            if (snapshot != null) {
                throughput = snapshot.getThroughput();
            }
        }
        return throughput;
    }

    public static double getTcpRtt() {
        Context context = NVLinker.getContext();
        double tcpRtt = 0.0D;
        if (context != null) {
            NetMetricsSnapshot snapshot = QuicTcpRttMonitor.getInstance(NVLinker.getContext()).getSnapshot();
            if (snapshot != null) {
                tcpRtt = snapshot.getTcpRtt();
            }
        }
        return tcpRtt;
    }

    public NetStatusManager() {
        this.status = NetMonitorStatus.GOOD;
    }

    /**
     * The set is copy-on-write, so adding during a notification is allowed and adding the same
     * listener twice has no effect.
     */
    public final void addListener(@NonNull NetStatusListener listener) {
        this.listeners.add(listener);
    }
}

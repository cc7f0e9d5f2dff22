/*
 * Process-wide facade for HTTP DNS that sends each call except reset and newTask on to a single
 * LbManager created for all tunnel types. Callers get the shared object from getInstance,
 * configure it with setConfig, setSyncExecutor, listeners and a callback, then ask for tunnels or
 * host IPs. All state lives in the LbManager, not here. newTask is static and does not touch the
 * singleton.
 */
package com.dianping.nvlbservice;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.cluster.IpListChangeListener;
import com.dianping.sdk.pike.service.ServiceConfig;

import java.util.ArrayList;
import java.util.List;

public final class HttpDnsManager implements HttpDnsProvider {
    /**
     * Volatile, so the double-checked locking in getInstance makes a fully built object visible to
     * other threads.
     */
    public static volatile HttpDnsManager instance;
    public final LbManager core;

    public HttpDnsManager() {
        core = new LbManager(TunnelType.all());
    }

    public final void setEnabled(boolean enabled) {
        core.setEnabled(enabled);
    }

    public final void setConfig(HttpDnsConfig httpDnsConfig) {
        core.setConfig(httpDnsConfig);
    }

    public final void stop() {
        core.stop();
    }

    public static HttpDnsTask newTask(@NonNull ServiceConfig.JitterProvider taskScheduler) {
        return new HttpDnsTask(taskScheduler);
    }

    @Override
    public final ArrayList<ServerAddress> getTunnels(TunnelType type) {
        return core.getTunnels(type);
    }

    public final void addListener(HttpDnsProvider.StateListener listener) {
        core.addListener(listener);
    }

    public final void setSyncExecutor(SyncHttpExecutor syncHttpExecutor) {
        core.setSyncExecutor(syncHttpExecutor);
    }

    /**
     * Ignores the jitter argument and only disables the core through setEnabled(false).
     */
    public final void reset(long jitter) {
        setEnabled(false);
    }

    public final void clearHost(String hostName) {
        core.clearHost(hostName);
    }

    public final void flush() {
        core.flush();
    }

    /**
     * The first unlocked check keeps the common path free of locks, and the second check under the
     * lock stops two racing threads from each creating an instance.
     */
    public static HttpDnsManager getInstance() {
        if (instance == null) {
            synchronized (HttpDnsManager.class) {
                if (instance == null) {
                    instance = new HttpDnsManager();
                }
            }
        }

        return instance;
    }

    public final ArrayList<String> getHostIps(String hostName) {
        return core.getHostIps(hostName);
    }

    public final void removeListener(HttpDnsProvider.StateListener listener) {
        core.removeListener(listener);
    }

    public final void setCallback(IpListChangeListener listener) {
        core.setCallback(listener);
    }

    public final void updateHosts(List<String> hostNames, boolean preferNet) {
        core.updateHosts(hostNames, preferNet);
    }
}

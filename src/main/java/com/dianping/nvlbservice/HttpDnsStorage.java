/*
 * Persists per-host HTTP DNS IP sets and update timestamps in a CipStorage store named
 * NVIPStrategy_HttpDns. init must be given a Context before the first getInstance call, because
 * the constructor throws otherwise. saveIps records the per-host and global timestamps along with
 * the IP set, and getIps reads the set back and turns each entry into a plain address string.
 */
package com.dianping.nvlbservice;

import android.content.Context;

import com.meituan.android.cipstorage.CipStorage;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Set;

/**
 * 对HttpDns执行返回数据进行存储管理
 * 存储更新时间，ip list
 */
public final class HttpDnsStorage {
    public static volatile HttpDnsStorage instance;
    public final CipStorage storage;
    public static Context appContext;

    public static HttpDnsStorage getInstance() {
        if (instance == null) {
            synchronized (HttpDnsStorage.class) {
                if (instance == null) {
                    instance = new HttpDnsStorage();
                }
            }
        }
        return instance;
    }

    public HttpDnsStorage() {
        Context context = appContext;
        if (context == null) {
            throw new RuntimeException("HttpDnsStorageCenter must be init first");
        }
        storage = CipStorage.open(context, 2, "NVIPStrategy_HttpDns");
    }

    /**
     * Keeps only the application context and silently ignores a null context, so getInstance still
     * throws if init never received a usable one.
     */
    public static void init(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static String ipListKey(String hostName) {
        return androidx.camera.core.c.a(hostName, "_httpDNSIPList");
    }

    /**
     * Returns null, not an empty set, when nothing is stored for the host.
     */
    public final HashSet<String> getIps(String hostName) {
        HashSet<String> ips = null;
        Set<String> stringSet = storage.getStringSet(ipListKey(hostName), new HashSet<>());
        if (stringSet != null && !stringSet.isEmpty()) {
            ips = new HashSet<>();
            for (String ipStr : stringSet) {
                try {
                    final int indexOf = ipStr.lastIndexOf('/');
                    final String substring = ipStr.substring(indexOf + 1);
                    // Entries that fail to resolve are skipped, so the result can hold fewer IPs
                    // than were stored.
                    InetAddress byName = InetAddress.getByName(substring);
                    ips.add(byName.getHostAddress());
                } catch (UnknownHostException e) {
                }
            }
        }
        return ips;
    }

    public final long getGlobalUpdateTime() {
        // Returns 0 when no save has been recorded.
        return storage.getLong("global_updateTime", 0);
    }

    public final long getUpdateTime(String hostName) {
        return storage.getLong(androidx.camera.core.c.a(hostName, "_updateTime"), 0);
    }

    public final void clearIps(String hostName) {
        storage.remove(ipListKey(hostName));
    }

    /**
     * Both timestamps are updated even when the set is empty, but an empty set writes nothing, so
     * any IPs stored earlier stay in place.
     */
    public final void saveIps(String hostName, HashSet<String> ips) {
        long now = System.currentTimeMillis();
        storage.putLong(now, androidx.camera.core.c.a(hostName, "_updateTime"));
        storage.putLong(now, "global_updateTime");
        final String ipListKey = ipListKey(hostName);
        if (!ips.isEmpty()) {
            storage.putStringSet(ipListKey, new HashSet<>(ips));
        }
    }
}

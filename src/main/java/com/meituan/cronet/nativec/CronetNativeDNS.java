/*
 * Keeps a process-wide cache of pre-queried DNS results and drops it when it expires or the
 * network changes. getCachedHosts returns the cached host-to-IP map while the entry is younger
 * than its TTL and clears it otherwise; as a broadcast receiver, each broadcast queues a
 * NetworkChangeTask that clears the entry if the network type differs. On both clearing paths only
 * the caller whose compareAndSet flips receiverRegistered from true to false unregisters the
 * single receiver instance. preQueryDns and NetworkChangeTask run on the one prefetch executor.
 */
package com.meituan.cronet.nativec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.camera.video.internal.audio.j;

import com.google.gson.JsonObject;
import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class CronetNativeDNS extends BroadcastReceiver {
    public static final ExecutorService prefetchExecutor = JarvisExecutors.createDefaultExecutor("cronet-c-pre-dns-query");
    /**
     * Swapped and cleared atomically; readers get a whole entry or null.
     */
    public static final AtomicReference<DnsCacheEntry> cachedResult = new AtomicReference<>();
    public static final AtomicBoolean receiverRegistered = new AtomicBoolean();

    private CronetNativeDNS() {

    }

    public static HashMap<String, List<String>> getCachedHosts(Context context) {
        try {
            DnsCacheEntry dnsCacheEntry = cachedResult.get();
            if (dnsCacheEntry == null) {
                return null;
            }
            long ttl = dnsCacheEntry.ttl;
            long timestamp = dnsCacheEntry.timestamp;
            // TTL is in seconds and the timestamp in milliseconds; integer division rounds down,
            // so with ttl 5 an entry 5,999 ms old is still used and one 6,000 ms old is dropped.
            if ((System.currentTimeMillis() - timestamp) / 1000 > ttl) {
                cachedResult.set(null);
                if (context != null && receiverRegistered.compareAndSet(true, false)) {
                    context.getApplicationContext().unregisterReceiver(DnsHolder.INSTANCE);
                }
                return null;
            }
            return dnsCacheEntry.ips;
        } catch (Throwable unused) {
            return null;
        }
    }

    public static void preQueryDns(Context context, JsonObject jsonObject) {
        try {
            // Submits a task only when a context is given and the JSON has hosts, timeout and ttl;
            // the task is built from the context, the JSON and 3, and any throw is ignored.
            if (jsonObject != null && context != null && jsonObject.has("hosts") && jsonObject.has("timeout") && jsonObject.has("ttl")) {
                prefetchExecutor.execute(new j(context, jsonObject, 3));
            }
        } catch (Throwable unused) {
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        prefetchExecutor.execute(new NetworkChangeTask(context));
    }

    public static final class DnsCacheEntry {
        public long ttl;
        public long timestamp;
        /**
         * NetworkChangeTask compares this with the current network type.
         */
        public int networkType;

        public HashMap<String, List<String>> ips;

        public DnsCacheEntry() {
            throw null;
        }

        public DnsCacheEntry(int i) {

        }

        public final int getNetworkType() {
            return networkType;
        }
    }

    public static final class DnsHolder {
        public static final CronetNativeDNS INSTANCE = new CronetNativeDNS();
    }
}

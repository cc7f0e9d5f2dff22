/*
 * Runs on the prefetch executor after each broadcast: if a DNS entry is cached and the current
 * network type differs from the one stored in it, the entry is cleared, and the receiver is
 * unregistered only by the caller that flips receiverRegistered from true to false.
 */
package com.meituan.cronet.nativec;

import android.content.Context;

import com.sankuai.common.utils.NetWorkUtils;

import java.util.concurrent.atomic.AtomicReference;

public final class NetworkChangeTask implements Runnable {
    public final Context context;

    public NetworkChangeTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Context context = this.context;
        // Any throw, including one from unregistering, is ignored.
        try {
            AtomicReference<CronetNativeDNS.DnsCacheEntry> atomicReference = CronetNativeDNS.cachedResult;
            CronetNativeDNS.DnsCacheEntry dnsCacheEntry = atomicReference.get();
            if (dnsCacheEntry != null) {
                int networkType = dnsCacheEntry.getNetworkType();
                if (NetWorkUtils.getNetworkType(context) != networkType) {
                    atomicReference.set(null);
                    if (context != null && CronetNativeDNS.receiverRegistered.compareAndSet(true, false)) {
                        context.getApplicationContext().unregisterReceiver(CronetNativeDNS.DnsHolder.INSTANCE);
                    }
                }
            }
        } catch (Throwable unused) {
        }
    }
}

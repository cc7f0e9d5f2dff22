/*
 * Carries one event code, a byte payload and a tag map, and handles them when run, usually on the
 * scheduled task manager through MQuicSocket.postEvent. Type 200 logs the payload as text. Type
 * 201 records the payload as a metric name with the given tags plus device details. Any other type
 * is only logged with its code.
 */
package com.sankuai.meituan.mquic;

import android.os.Build;

import com.dianping.monitor.impl.MetricRecorder;
import com.dianping.nvtunnelkit.utils.NetworkUtils2;
import com.meituan.android.risk.mapi.utils.RiskIdentityUtils;

import dianping.com.nvlinker.NVLinker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class MQuicEventTask implements Runnable {

    public final int eventType;
    public final byte[] payload;
    public final HashMap tags;

    public MQuicEventTask(int eventType, byte[] payload, HashMap tags) {
        this.eventType = eventType;
        this.payload = payload;
        this.tags = tags;
    }

    @Override
    public void run() {
        byte[] data = this.payload;
        switch (this.eventType) {
            case 200: {
                RiskIdentityUtils.logQuic("MQuicSocketImplCid", new String(data));
                break;
            }
            case 201: {
                // Any failure while building or flushing the metric is swallowed, so the task ends
                // quietly; this includes a tag entry that is not a String pair.
                try {
                    MetricRecorder recorder = new MetricRecorder(NVLinker.getContext(), 390, NVLinker.getUnionID());
                    Iterator<Map.Entry<String, String>> iterator = tags.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        recorder.addTags(entry.getKey(), entry.getValue());
                    }
                    // The tag named manufacturer receives Build.MANUFACTURER, and the tag named os
                    // receives the SDK level, as the two addTags calls below pair them.
                    String os = Build.MANUFACTURER;
                    String manufacturer = String.valueOf(Build.VERSION.SDK_INT);
                    recorder.addTags("manufacturer", os);
                    recorder.addTags("os", manufacturer);
                    recorder.addTags("network_status", String.valueOf(NetworkUtils2.isNetworkAvailable()));
                    // The payload text becomes the metric key with a single sample of 1.0, so each
                    // event counts once.
                    recorder.addValues(new String(data), new ArrayList<Float>(Collections.nCopies(1, 1.0F)));
                    recorder.flush();
                } catch (Throwable e) {
                }
                break;
            }
            default:
                RiskIdentityUtils.logQuicSocket("QUIC_EVENT_OTHER>>>" + eventType);
                break;
        }
    }
}

package com.meituan.metrics.traffic.trace.bg;

import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.meituan.metrics.traffic.TrafficRecord;
import com.meituan.metrics.traffic.trace.DetailUnit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Background mobile traffic of one business, kept apart per address, channel and background-play
 * flag.
 */
public class BgBusinessMobileTrafficTrace extends BgTrafficTrace {
    protected final Map<TrafficBgRecord, DetailUnit> trafficBgRecordMap = new ConcurrentHashMap<>();

    public BgBusinessMobileTrafficTrace(String name) {
        super(name);
    }

    @Override
    public void onTrafficIntercepted(TrafficRecord record, int type) {
        if (!isEnable() || record == null || type == ConnectivityManager.TYPE_WIFI) {
            return;
        }
        TrafficBgRecord key = record.getTrafficBgRecord();
        if (key == null || !TextUtils.equals(name, key.business)) {
            return;
        }
        synchronized (trafficBgRecordMap) {
            DetailUnit unit = trafficBgRecordMap.get(key);
            if (unit != null) {
                unit.updateNewTraffic(record.rxBytes, record.txBytes, false, true);
            } else {
                trafficBgRecordMap.put(key, new DetailUnit(record.rxBytes, record.txBytes, false, true));
            }
        }
    }

    /** The units summed so far, per key. */
    public Map<TrafficBgRecord, DetailUnit> getTrafficBgRecordMap() {
        return trafficBgRecordMap;
    }
}

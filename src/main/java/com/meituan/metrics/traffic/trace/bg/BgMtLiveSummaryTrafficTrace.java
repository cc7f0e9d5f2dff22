/*
 * Aggregates mobile-network mtlive traffic into per-key totals held in the inherited
 * trafficBgRecordMap. Each accepted record is reduced to a key of simplified URL, channel,
 * business and background-play flag. The bytes are either added to that key's existing DetailUnit
 * or used to start a new one.
 */
package com.meituan.metrics.traffic.trace.bg;

import android.text.TextUtils;

import com.meituan.android.common.metricx.utils.Logger;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.traffic.TrafficRecord;
import com.meituan.metrics.traffic.trace.DetailUnit;
import com.sankuai.common.utils.NetWorkUtils;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * mtlive 后台流量采集
 */
public class BgMtLiveSummaryTrafficTrace extends BgBusinessMobileTrafficTrace {

    private static final String TAG = "BgMtLiveSummaryTrafficTrace: ";

    public BgMtLiveSummaryTrafficTrace() {
        super("mtlive");
    }

    @Override
    public void onTrafficIntercepted(TrafficRecord record, int type) {
        // 配置不可用、wifi 网络 跳过
        if (!isEnable()
                || NetWorkUtils.isWifiConnected(Metrics.getInstance().getContext())
                || record == null
                || record.getTrafficBgRecord() == null
                || !(TextUtils.equals("mtlive", record.getDetail().networkTunnel))) {
            // Records are also dropped while Wi-Fi is connected, so only mobile traffic is kept.
            return;
        }
        // A fresh key is built for every record and is stored in the map only when no equal key
        // exists yet.
        TrafficBgRecord key = new TrafficBgRecord();
        if (!TextUtils.isEmpty(record.getTrafficBgRecord().url)) {
            URI url = null;
            try {
                url = new URI(record.getUrl());
            } catch (URISyntaxException ignored) {
            }
            if (url != null) {
                key.url = url.getScheme() + "://" + url.getHost() + url.getPath();
            }
        }
        key.channel = record.getTrafficBgRecord().channel;
        key.business = record.getTrafficBgRecord().business;
        key.enableBgPlay = record.getTrafficBgRecord().enableBgPlay;
        // The lookup depends on the map's key equality, which spans all four fields.
        if (trafficBgRecordMap.containsKey(key)) {
            DetailUnit detailUnit = trafficBgRecordMap.get(key);
            if (detailUnit != null) {
                detailUnit.updateNewTraffic(record.rxBytes, record.txBytes, false, true);
            }
        } else {
            // The first record for a key creates the unit with the same flags that later updates
            // pass.
            DetailUnit detailUnit = new DetailUnit(record.rxBytes, record.txBytes, false, true);
            trafficBgRecordMap.put(key, detailUnit);
        }
        Logger.getMetricxLogger().d("bg_traffic_log", TAG, record.toString());
    }
}

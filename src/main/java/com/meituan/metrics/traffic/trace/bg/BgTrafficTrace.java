package com.meituan.metrics.traffic.trace.bg;

import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.meituan.metrics.traffic.TrafficRecord;
import com.meituan.metrics.traffic.trace.DetailUnit;
import com.meituan.metrics.traffic.trace.MetricsTrafficListener;

/**
 * Background traffic of one tunnel: while enabled (the app is in the background) it sums the
 * mobile-data bytes of the records whose detail tunnel carries this trace's name.
 */
public class BgTrafficTrace implements MetricsTrafficListener {
    public final String name;
    public volatile boolean enable;
    private DetailUnit bgMobileUnit;

    public BgTrafficTrace(String name) {
        this.name = name;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public void onTrafficIntercepted(TrafficRecord record, int type) {
        if (!isEnable() || record == null || type == ConnectivityManager.TYPE_WIFI
                || record.getDetail() == null || !TextUtils.equals(name, record.getDetail().networkTunnel)) {
            return;
        }
        synchronized (this) {
            if (bgMobileUnit == null) {
                bgMobileUnit = new DetailUnit(record.rxBytes, record.txBytes, false, true);
            } else {
                bgMobileUnit.updateNewTraffic(record.rxBytes, record.txBytes, false, true);
            }
        }
    }

    /** The background mobile bytes summed so far, or null while nothing was counted. */
    public synchronized DetailUnit getBgMobileUnit() {
        return bgMobileUnit;
    }
}

package com.meituan.metrics.traffic.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.net.ConnectivityManager;

import com.meituan.metrics.Metrics;
import com.meituan.metrics.traffic.MetricsTrafficManager;
import com.meituan.metrics.traffic.TrafficRecord;
import com.meituan.metrics.traffic.trace.bg.BgMtLiveSummaryTrafficTrace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrafficTraceTest {

    private static TrafficRecord record(String tunnel, String url, long tx, long rx) {
        TrafficRecord record = new TrafficRecord("host", "live", url, tx, rx, null);
        TrafficRecord.Detail detail = new TrafficRecord.Detail();
        detail.networkTunnel = tunnel;
        record.setDetail(detail);
        return record;
    }

    @Test
    public void sharkTrafficTakenInByMetricsIsSummedOnlyByTheSharkTrace() {
        Metrics.getInstance().init(RuntimeEnvironment.getApplication(), null);
        SharkSummaryTrafficTrace shark = null;
        PikeSummaryTrafficTrace pike = null;
        for (MetricsTrafficListener l : MetricsTrafficManager.getInstance().getTrafficListeners()) {
            if (l instanceof SharkSummaryTrafficTrace) {
                shark = (SharkSummaryTrafficTrace) l;
            } else if (l instanceof PikeSummaryTrafficTrace) {
                pike = (PikeSummaryTrafficTrace) l;
            }
        }
        assertNotNull(shark);
        Metrics.getInstance().interceptCustomTraffic(record("shark", "https://a.example/x", 100, 400));
        Metrics.getInstance().interceptCustomTraffic(record("shark", "https://a.example/y", 10, 40));
        Metrics.getInstance().interceptCustomTraffic(record("other", "https://a.example/z", 7, 7));
        assertEquals(550, shark.getSummary().total);
        assertEquals(110, shark.getSummary().upTotal);
        assertEquals(440, shark.getSummary().downTotal);
        assertEquals(null, pike.getSummary());
    }

    @Test
    public void backgroundLiveTrafficOnMobileAccumulatesPerAddressWithoutQuery() {
        Metrics.getInstance().init(RuntimeEnvironment.getApplication(), null);
        BgMtLiveSummaryTrafficTrace live = new BgMtLiveSummaryTrafficTrace();
        live.onTrafficIntercepted(record("mtlive", "https://live.example/s/1?t=1", 5, 100), ConnectivityManager.TYPE_MOBILE);
        assertEquals(0, live.getTrafficBgRecordMap().size());
        live.setEnable(true);
        live.onTrafficIntercepted(record("mtlive", "https://live.example/s/1?t=1", 5, 100), ConnectivityManager.TYPE_MOBILE);
        live.onTrafficIntercepted(record("mtlive", "https://live.example/s/1?t=2", 1, 20), ConnectivityManager.TYPE_MOBILE);
        live.onTrafficIntercepted(record("shark", "https://live.example/s/1", 1, 20), ConnectivityManager.TYPE_MOBILE);
        assertEquals(1, live.getTrafficBgRecordMap().size());
        DetailUnit unit = live.getTrafficBgRecordMap().values().iterator().next();
        assertEquals(126, unit.bgMobileTotal);
        assertEquals("https://live.example/s/1", live.getTrafficBgRecordMap().keySet().iterator().next().url);
    }
}

/*
 * Feeds long-link and short-link reports into the network monitor and checks the combined
 * snapshot. Among readings still fresh, the worse status wins, and a tie goes to the report just
 * received. A long-link reading over a minute old is ignored, and a plain snapshot passed in
 * clears the stored samples.
 */
package com.dianping.nvnetwork.shark.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.dianping.nvnetwork.shark.monitor.longlink.LongLinkReport;
import com.dianping.nvnetwork.shark.monitor.shortlink.ShortLinkReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetMonitorTest {

    @Test
    public void theWorseFreshLinkDecidesAndATieGoesToTheLinkJustHeard() {
        NetMonitor monitor = new NetMonitor();

        assertEquals(NetMonitorStatus.GOOD, monitor.onSampleUpdated(new LongLinkReport(1, NetMonitorStatus.GOOD)).getStatus());
        // GOOD from source 1 meets BAD from source 3; the worse one, BAD from 3, wins.
        NetMetricsSnapshot snapshot = monitor.onSampleUpdated(new ShortLinkReport(3, NetMonitorStatus.BAD));
        assertEquals(NetMonitorStatus.BAD, snapshot.getStatus());
        assertEquals(3, snapshot.getSource());
        // Both links now say BAD, and the tie goes to the newest report, source 5.
        assertEquals(5, monitor.onSampleUpdated(new LongLinkReport(5, NetMonitorStatus.BAD)).getSource());
        // The short link improves to GOOD, but the long link's BAD from source 5 still decides.
        snapshot = monitor.onSampleUpdated(new ShortLinkReport(6, NetMonitorStatus.GOOD));
        assertEquals(NetMonitorStatus.BAD, snapshot.getStatus());
        assertEquals(5, snapshot.getSource());

        // A long-link reading older than a minute no longer counts.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        snapshot = monitor.onSampleUpdated(new ShortLinkReport(7, NetMonitorStatus.MODERATE));
        assertEquals(NetMonitorStatus.MODERATE, snapshot.getStatus());
        assertEquals(7, snapshot.getSource());
    }

    @Test
    public void aNetworkTypeChangeForgetsBothLinks() {
        NetMonitor monitor = new NetMonitor();
        monitor.onSampleUpdated(new LongLinkReport(1, NetMonitorStatus.OFFLINE));
        monitor.onSampleUpdated(new ShortLinkReport(3, NetMonitorStatus.BAD));

        // After this call the long-link OFFLINE is gone, so the short link's GOOD alone sets the
        // status.
        monitor.onSampleUpdated(new NetMetricsSnapshot(8, NetMonitorStatus.UNKNOWN));
        assertNull(monitor.longLinkSample);
        NetMetricsSnapshot snapshot = monitor.onSampleUpdated(new ShortLinkReport(3, NetMonitorStatus.GOOD));
        assertEquals(NetMonitorStatus.GOOD, snapshot.getStatus());
    }
}

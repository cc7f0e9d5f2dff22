/*
 * Checks the collector registered under locate.collect. It ignores fixes before startReportNew,
 * and while started keeps at most the maxCacheCount fixes set in its config, dropping the oldest.
 * It holds none after stopCollector, and results are read from the CollectorLocatorManager
 * instance.
 */
package com.sankuai.meituan.location.collector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Location;

import com.sankuai.meituan.location.core.collect.ICollectModule;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CollectModuleTest {

    /**
     * Only latitude is set; it serves as the label of each fix.
     */
    private static Location fix(double latitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        return location;
    }

    @Test
    public void theRegisteredCollectorKeepsFixesOnlyWhileStartedAndWithinItsConfiguredCount() {
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        // The first implementation registered for the key is used.
        ICollectModule collector = ServiceLoader2.load(ICollectModule.class, "locate.collect").get(0);
        collector.onLocationChanged(fix(1));
        assertTrue(CollectorLocatorManager.getInstance().getLocations().isEmpty());

        collector.updateHornConfig("{\"maxCacheCount\":2}");
        collector.startReportNew(RuntimeEnvironment.getApplication());
        // With a cap of 2, fixes 2, 3 and 4 leave 3 and 4; the oldest goes first, so index 0 has
        // latitude 3.
        collector.onLocationChanged(fix(2));
        collector.onLocationChanged(fix(3));
        collector.onLocationChanged(fix(4));
        assertEquals(2, CollectorLocatorManager.getInstance().getLocations().size());
        assertEquals(3.0, CollectorLocatorManager.getInstance().getLocations().get(0).getLatitude(), 0);

        collector.stopCollector();
        collector.onLocationChanged(fix(5));
        // Stopping empties the kept fixes, and the fix sent afterwards is not stored.
        assertTrue(CollectorLocatorManager.getInstance().getLocations().isEmpty());
    }
}

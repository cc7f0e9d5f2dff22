/*
 * Checks MsiBridgeProvider's collection window: between startCollect and stopCollect every bridge
 * call is counted. stopCollect returns a bridgeCount PowerDimension with the total and with
 * details for the five most-called names prefixed by their scope, busiest first. A second
 * stopCollect without a new start returns null.
 */
package com.sankuai.battery.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.meituan.metrics.PowerDimension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsiBridgeProviderTest {

    @Test
    public void stopCollectReportsTheTotalAndTheFiveBusiestBridgesThenStartsAfresh() {
        MsiBridgeProvider provider = new MsiBridgeProvider();
        provider.startCollect();
        Map<String, Object> extra = new HashMap<>();
        extra.put("scope", "pay");
        // api0 is called once, api1 twice ... api5 six times, all under the "pay" scope.
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j <= i; j++) {
                provider.didCallBridgeWithName("api" + i, extra);
            }
        }
        // A call with no extra map still counts toward the total.
        provider.didCallBridgeWithName("toast", null);

        PowerDimension dimension = provider.stopCollect();

        assertEquals("bridgeCount", dimension.name);
        // Trace: 1+2+3+4+5+6 = 21 pay calls plus one toast makes 22.
        assertEquals(22, dimension.value);
        // Keys join scope and bridge name with an underscore. api0 and toast, with one call each,
        // fall outside the top five, and the keys must come in descending order of count.
        assertEquals(Arrays.asList("pay_api5", "pay_api4", "pay_api3", "pay_api2", "pay_api1"),
                new ArrayList<>(dimension.details.keySet()));
        assertEquals(6, dimension.details.get("pay_api5"));
        // Stopping ends the window, so a second stop with no new start has nothing to report.
        assertNull(provider.stopCollect());
    }
}

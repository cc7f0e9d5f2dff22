/*
 * Checks that a registered provider adds its url set id and trace id to the ANR info under the
 * "knb" key, and that a null trace id is reported as an empty string.
 */
package com.meituan.android.knb.common.metricx;

import static org.junit.Assert.assertEquals;

import com.meituan.metrics.Metrics;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class KnbAnrInfoProviderTest {

    @Test
    public void anAnrReportCarriesThePageIdsUnderKnb() {
        Metrics.getInstance().registerAnrInfoProvider(new KnbAnrInfoProvider("set-1", null));
        Map<String, String> expected = new HashMap<>();
        expected.put("knb_urlSetId", "set-1");
        expected.put("knb_traceId", "");
        assertEquals(expected, Metrics.getInstance().collectAnrInfo().get("knb"));
    }
}

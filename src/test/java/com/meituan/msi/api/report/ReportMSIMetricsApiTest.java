/*
 * Checks that reportMSIMetrics turns each call into an ApiCallInfo that keeps the API name, the
 * tags as extras, and the report source. The test hands MsiMetrics.b a method that adds to a local
 * list, then expects one record per call in that list. The source "knb" maps to ReportSource.KNB,
 * while "flutter" comes back as MSI.
 */
package com.meituan.msi.api.report;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meituan.msi.MsiCall;
import com.meituan.msi.MsiContext;
import com.meituan.msi.metrics.MsiMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportMSIMetricsApiTest {

    @Test
    public void anotherContainersCallReachesTheAppsReporterAndAnUnknownSourceCountsAsMsis() {
        MsiContext.setContext(RuntimeEnvironment.getApplication());
        List<MsiMetrics.ApiCallInfo> reported = new ArrayList<>();
        MsiMetrics.b(reported::add);
        MsiCall calls = new MsiCall();
        ReportMSIMetricsParam param = new ReportMSIMetricsParam();
        param.apiName = "getLocation";
        param.reportSource = "knb";
        // The tags map becomes the record's extras, read back by the key "page".
        param.tags = Collections.singletonMap("page", "shop");

        new ReportMSIMetricsApi().reportMSIMetrics(param, calls.from(MsiCall.container(null, null, null)));
        // The same param object is reused, and only reportSource changes, so the two records
        // differ only in source.
        param.reportSource = "flutter";
        new ReportMSIMetricsApi().reportMSIMetrics(param, calls.from(MsiCall.container(null, null, null)));

        // Each call adds one record, in call order.
        assertEquals(2, reported.size());
        assertEquals("getLocation", reported.get(0).getApiName());
        assertEquals(MsiMetrics.ReportSource.KNB, reported.get(0).getReportSource());
        assertEquals("shop", reported.get(0).getExtras().get("page"));
        assertEquals(MsiMetrics.ReportSource.MSI, reported.get(1).getReportSource());
    }
}

/*
 * Checks that the IPageMetricsProvider registered as ffp_knb_page_metrics_provider returns the
 * mt-apm-knb Horn config as ffpConfig for knb pages, and an empty map for mrn pages. The config is
 * supplied through Horn's debug mode. Debug is enabled for the key and the value written to
 * HORN_DEBUG storage before KNBFFPConfigProvider.initialize is called.
 */
package com.meituan.android.common.weaver.impl.knb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.weaver.interfaces.ffp.IPageMetricsProvider;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KNBPageMetricsProviderTest {

    @Test
    public void aWebPageGetsTheFfpConfigOtherPagesGetNothing() {
        Application app = RuntimeEnvironment.getApplication();
        Horn.debug(app, "mt-apm-knb", true);
        // Mode 2 with channel HORN_DEBUG holds the debug value, keyed by the config name.
        CipStorage.getInstance(app, 2, "HORN_DEBUG").setString("mt-apm-knb", "{\"ffp\":1}");
        KNBFFPConfigProvider.initialize();
        ServiceLoader2.init(app, null);
        IPageMetricsProvider provider = ServiceLoader2.load(IPageMetricsProvider.class,
                "ffp_knb_page_metrics_provider").get(0);

        // The stored JSON text comes back verbatim as a string under ffpConfig.
        assertEquals("{\"ffp\":1}", provider.getMetricsInfo("knb", "page-1").get("ffpConfig"));
        assertTrue(provider.getMetricsInfo("mrn", "page-1").isEmpty());
    }
}

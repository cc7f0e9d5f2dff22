/*
 * Checks that PageRecord.readExitReport, given a cleanup callback for one page, removes that
 * page's entry from the exit report stored in CipStorage and keeps the rest. Two records are
 * written, cart is cleaned up, and only shop remains.
 */
package com.meituan.android.mrn.container;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meituan.android.cipstorage.CipStorage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageRecordTest {

    @Test
    public void aPageThatClosesNormallyLeavesTheStoredExitReport() {
        Application app = RuntimeEnvironment.getApplication();
        PageRecord cart = new PageRecord(app, "rn_food_cart", "cart");
        PageRecord shop = new PageRecord(app, "rn_food_shop", "shop");
        Map<String, Map<String, String>> report = new HashMap<>();
        // Each entry is keyed by the page key and holds that page's params, which include
        // component_name.
        report.put(cart.getPageKey(), cart.getPageParams());
        report.put(shop.getPageKey(), shop.getPageParams());
        CipStorage storage = PageRecord.getStorage(app);
        // The report is written and later read with the same EXIT_REPORT_CONFIG, so both sides use
        // one storage setting.
        storage.setObject("MRNPageExitReport", report, PageRecord.EXIT_REPORT_CONFIG, null);

        PageRecord.readExitReport(app, new PageExitCleanupCallback(cart));

        Map stored = storage.getObject("MRNPageExitReport", PageRecord.EXIT_REPORT_CONFIG, null);
        assertEquals(1, stored.size());
        assertEquals("shop", ((Map) stored.get(shop.getPageKey())).get("component_name"));
    }
}

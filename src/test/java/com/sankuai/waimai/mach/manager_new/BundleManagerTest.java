/*
 * Checks how the bundle manager's synchronous load resolves page bundles from presets that are
 * registered as name@version strings. It also checks which error types the load raises when a
 * version constraint or an unknown id cannot be met. A second test checks that the right-now
 * background task makes the manager pick up a changed preset version on the next load. Both tests
 * use the manager singleton and the global config.
 */
package com.sankuai.waimai.mach.manager_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.bundle.BundleLoadOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BundleManagerTest {

    @Test
    public void pageBundleComesFromTheShippedPresetsOrFailsWithItsCode() throws CacheException {
        MPGlobalConfig.getInstance().initPresetBundle("shop-page@1.4.2");
        BundleManager manager = BundleManager.getInstance();

        MPBundle bundle = manager.loadBundleSync("shop-page", null);
        assertEquals("1.4.2", bundle.getBundleVersion());
        // The path joins a fixed template prefix with the full name@version string.
        assertEquals("mach/template/prod/shop-page@1.4.2", bundle.getBundlePath());

        BundleLoadOptions newer = new BundleLoadOptions();
        newer.minVersion = "1.10.0";
        // Expecting failure here means 1.10.0 must rank above 1.4.2 when compared part by part (10
        // > 4); compared as plain text, "1.10.0" would sort first and the load would pass.
        assertFailsWith(17901, manager, "shop-page", newer);
        assertFailsWith(17807, manager, "no-such-page", null);
    }

    @Test
    public void rightNowTaskReadsItsBundleAgainInPlaceOfTheKeptOne() throws CacheException {
        BundleManager manager = BundleManager.getInstance();
        MPGlobalConfig.getInstance().initPresetBundle("waimai-right-now@2.0.0");
        assertEquals("2.0.0", manager.loadBundleSync("waimai-right-now", null).getBundleVersion());

        MPGlobalConfig.getInstance().initPresetBundle("waimai-right-now@2.1.0");
        // The earlier load returned 2.0.0; after the background task, the next load is expected to
        // reflect the preset now registered, 2.1.0.
        new RightNowBackgroundTask(manager).onBackground();
        assertEquals("2.1.0", manager.loadBundleSync("waimai-right-now", null).getBundleVersion());
    }

    /**
     * Fails the test if the load returns normally; otherwise it compares the thrown error type
     * with the expected code.
     */
    private static void assertFailsWith(int code, BundleManager manager, String bundleId, BundleLoadOptions options) {
        try {
            manager.loadBundleSync(bundleId, options);
            fail("loaded " + bundleId);
        } catch (CacheException e) {
            assertEquals(code, e.getErrorType());
        }
    }
}

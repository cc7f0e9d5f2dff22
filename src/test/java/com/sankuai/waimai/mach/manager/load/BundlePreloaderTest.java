/*
 * Checks that preloading under the cold-start scene leaves a preset bundle held in memory. A later
 * synchronous load must still return the bundle's version after its preset entry has been removed.
 * Before reading, the test waits for a marker task queued on the shared background executor.
 */
package com.sankuai.waimai.mach.manager.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sankuai.waimai.mach.manager_new.BundleManager;
import com.sankuai.waimai.mach.manager_new.common.TaskExecutor;
import com.sankuai.waimai.machpro.MPGlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BundlePreloaderTest {

    @Test
    public void theColdStartPreloadKeepsThePresetBundlesReadyInMemory() throws Exception {
        MPGlobalConfig.getInstance().initPresetBundle("cold-start-page@2.0.1");

        BundlePreloader.preload("sailor_coldstart");
        CountDownLatch done = new CountDownLatch(1);
        // Waits up to 5 seconds for this marker task to run on the background executor after the
        // preload was started.
        TaskExecutor.backgroundExecutor.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));

        // Read from memory: the preset list no longer names it.
        MPGlobalConfig.getInstance().presetVersions.remove("cold-start-page");
        assertEquals("2.0.1", BundleManager.getInstance().loadBundleSync("cold-start-page", null).getBundleVersion());
    }
}

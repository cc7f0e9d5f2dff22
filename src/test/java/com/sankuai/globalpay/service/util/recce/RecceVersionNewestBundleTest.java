package com.sankuai.globalpay.service.util.recce;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dianping.nvtunnelkit.logger.NetUtils;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.recce.offline.BundleCacheManager;
import com.meituan.android.recce.offline.RecceOfflineFile2;
import com.meituan.android.recce.offline.RecceOfflineHornManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The Recce version the pay APIs report when two pay bundles are stored and the server's config
 * gives their versions but no biz info: the newest bundle's version, 7.20.0, not the floor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecceVersionNewestBundleTest {

    @Test
    public void theNewestStoredBundleGivesTheVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NetUtils.setExecutorProvider(new com.airbnb.lottie.utils.b());
        Horn.init(app);
        CipStorage.getInstance(app, 2, "horn_cache").setString("recce_offline_bundles",
                "{\"bundleHornConfigNames\":{\"wasai_finance_global_pay\":\"recce_pay_test\"}}");
        CipStorage.getInstance(app, 2, "horn_cache").setString("recce_pay_test",
                "{\"enable\":true,\"bundle_name\":\"wasai_finance_global_pay\",\"whiteList\":[\"7.9.0\",\"7.20.0\"],\"offline_count\":2,"
                        + "\"offline_info\":[{\"version\":\"7.9.0\"},{\"version\":\"7.20.0\"}]}");
        String dir = RecceOfflineFile2.getCacheDir(app, "wasai_finance_global_pay");
        new File(dir, "7_9_0.dio").createNewFile();
        new File(dir, "7_20_0.dio").createNewFile();
        BundleCacheManager.bundleCache.clear();
        RecceOfflineHornManager.instance = null;
        RecceOfflineHornManager.initialized = false;

        RecceOfflineHornManager.getInstance().initHornBundles(app);
        for (int i = 0; i < 50 && !RecceOfflineHornManager.getInstance().isBusinessReady("wasai_finance_global_pay"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("7.20.0", RecceUtils.getRecceVersion(app));
    }
}

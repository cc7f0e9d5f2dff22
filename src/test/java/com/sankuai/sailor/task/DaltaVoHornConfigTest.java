package com.sankuai.sailor.task;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.horn.Horn;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.waimai.daltavo.horn.HornConfigHolder;
import com.sankuai.waimai.machpro.MPGlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class DaltaVoHornConfigTest {

    @Test
    public void theDaltaVoStartTakesTheEnginesHornConfigForTheNextStart() {
        Application app = RuntimeEnvironment.getApplication();
        SecurityHelper.setApplication(app);
        Horn.init(app);
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        CipStorage.getInstance(app, 2, "horn_cache").setString("sailor_daltavo_android_config",
                "{\"bundleLoadOpt\":false,\"newSoLoad\":false}");
        // The engine's setup runs once a process; this test's start is a fresh one.
        MPGlobalConfig.getInstance().context = null;

        new DaltaVoTask().onExecute(app);

        // What the start saved is what the next start's holder reads.
        assertFalse(new HornConfigHolder().getConfig().bundleLoadOptHornInUse);
        assertFalse(new HornConfigHolder().getConfig().newSoLoadHornInUse);
    }
}

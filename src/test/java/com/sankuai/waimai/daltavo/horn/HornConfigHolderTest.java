package com.sankuai.waimai.daltavo.horn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.uptodate.util.MachUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HornConfigHolderTest {
    private static final String CONFIG = "{\"bundleLoadOpt\":false,\"newSoLoad\":false,\"rcf_opt\":{\"bundleLoad\":false}}";

    @Test
    public void anUpdateToARunningConfigKeepsItsSoLoadSwitch() {
        Application app = RuntimeEnvironment.getApplication();
        SecurityHelper.setApplication(app);
        Horn.init(app);
        CipStorage.getInstance(app, 2, "horn_cache").setString("sailor_daltavo_android_config", CONFIG);
        HornConfigHolder holder = new HornConfigHolder();
        holder.config = new MPInnerHornConfig();

        holder.registerHornListener();
        assertFalse(holder.config.bundleLoadOpt);
        assertTrue(holder.config.newSoLoad);
    }

    @Test
    public void anUnreadableSavedConfigGivesTheDefaults() {
        SecurityHelper.setApplication(RuntimeEnvironment.getApplication());
        MachUtils.saveHornConfig("{bundleLoadOpt:");

        MPInnerHornConfig config = new HornConfigHolder().getConfig();
        assertTrue(config.bundleLoadOptHornInUse);
        assertTrue(config.newSoLoadHornInUse);
    }
}

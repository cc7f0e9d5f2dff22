package com.sankuai.sailor.abtest;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dianping.nvtunnelkit.logger.NetUtils;
import com.meituan.android.cipstorage.d0;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.infra.base.network.NetworkParams;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.sailor.task.ABStrategyTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A stored strategy whose params_info holds commonParam as the number 1 (as the preset
 * strategies hold it) goes into the requests' globalExp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class NumericCommonParamTest {

    /** The provider and the manager are static: later tests in this process start without them. */
    @After
    public void tearDown() {
        NetUtils.initialized = false;
        NetUtils.abStrategyProvider = null;
        ABStrategyManager.instance = null;
    }

    @Test
    public void aStrategyWithANumericCommonParamGoesIntoTheRequestsGlobalExp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        new I18nCompassTask().onExecute(app);
        NetUtils.initAbStrategyProvider(new ABStrategyTask.ABStrategyAdapter());
        ABStrategyManager.instance = null;
        d0.F(app, "sailor_channel_ab_strategy").n0("sailor_key_ab_strategy",
                "[{\"scene_name\":\"cart_scene\",\"exp_group_key\":\"cart_group\",\"exp_name\":\"B\","
                        + "\"params_info\":{\"commonParam\":1}}]");
        ABStrategyManager manager = ABStrategyManager.getInstance(app);
        manager.loadCachedStrategies();
        for (int i = 0; i < 500 && manager.findCachedStrategy("cart_scene", "cart_group") == null; i++) {
            Thread.sleep(10);
        }

        String globalExp = NetworkParams.buildParams("").get("globalExp");
        assertTrue(String.valueOf(globalExp), globalExp != null && globalExp.contains("\"sceneKey\":\"cart_scene\""));
    }
}

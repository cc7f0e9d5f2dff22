package com.sankuai.meituan.abtestv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.google.gson.JsonPrimitive;
import com.sankuai.common.utils.JsonStorage;
import com.sankuai.meituan.abtestv2.mode.ABTestGroup;
import com.sankuai.meituan.abtestv2.mode.ABTestStrategyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ABTestCacheRestartTest {

    @Test
    public void aStrategyTheServerGaveIsBackWithItsParamsAtTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ABTestManager first = new ABTestManager(app, null);
        // a server's answer comes after the manager's own start has made its process lock
        long deadline = System.currentTimeMillis() + 5000;
        while (first.processLock == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        ABTestStrategyBean bean = new ABTestStrategyBean();
        bean.testKey = "home_banner";
        bean.strategyKey = "exp_b";
        bean.layerKey = "layer_1";
        bean.strategyInfo = "info";
        bean.params = new HashMap<>();
        bean.params.put("color", "red");
        HashMap<String, ABTestStrategyBean> strategies = new HashMap<>();
        strategies.put("home_banner", bean);
        first.updateCache("update_layer", strategies);

        String saved = null;
        deadline = System.currentTimeMillis() + 5000;
        while (saved == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            saved = JsonStorage.loadJsonSync(app, "base/abtestv2/ABTestImpl/data/abtest_client_data");
        }
        assertNotNull("the strategies were not saved", saved);

        ABTestManager next = new ABTestManager(app, null);
        deadline = System.currentTimeMillis() + 5000;
        while (next.getStrategyMap() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        ABTestGroup group = next.getExperiment("home_banner");
        assertNotNull(group);
        Map<String, Object> params = (Map<String, Object>) group.params;
        assertEquals(new JsonPrimitive("red"), params.get("color"));
        assertEquals("exp_b", next.getStrategy("home_banner"));
    }
}

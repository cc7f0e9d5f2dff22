package com.meituan.android.mrn.module.jshandler;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.JsBean;
import com.meituan.android.cipstorage.d0;
import com.sankuai.sailor.abtest.ABStrategyManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A page's MRN.getABStrategy gets the cached strategy under the names that the app's other page
 * bridges of the same call give (the Mach and KSI getStrategy: sceneKey, groupKey, expKey ...).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ABTestStrategyJsHandlerTest {

    @Test
    public void aPageGetsTheCachedStrategyUnderTheBridgesNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ABStrategyManager.instance = null;
        d0.F(app, "sailor_channel_ab_strategy").n0("sailor_key_ab_strategy",
                "[{\"scene_name\":\"cart_scene\",\"exp_group_key\":\"cart_group\",\"exp_name\":\"B\"}]");
        ABStrategyManager manager = ABStrategyManager.getInstance(app);
        manager.loadCachedStrategies();
        for (int i = 0; i < 500 && manager.findCachedStrategy("cart_scene", "cart_group") == null; i++) {
            Thread.sleep(10);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<JSONObject> results = new ArrayList<>();
        ABTestStrategyJsHandler handler = new ABTestStrategyJsHandler();
        handler.init(new JsBean("MRN.getABStrategy", "{\"sceneKey\":\"cart_scene\",\"groupKey\":\"cart_group\"}", "1"),
                new ActivityJsHost(activity), results::add);
        handler.exec();

        assertEquals("B", results.get(0).optString("expKey"));
        assertEquals("cart_group", results.get(0).optString("groupKey"));
    }
}

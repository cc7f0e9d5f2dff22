package com.sankuai.meituan.skyeye.library.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.babel.BabelRecords;
import com.sankuai.sailor.ability.common.SkyeyeInitTask;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkyeyeInitTaskTest {

    @Test
    public void theStartTaskTakesTheStoredRulesAndABusinessAnomalyReachesTheSnifferLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Babel.init(app);
        CipStorage.getInstance(app, 2, "horn_cache").setString("skyeye_product_business_android",
                "{\"limit\":5,\"modules\":{\"other_business\":true}}");

        new SkyeyeInitTask().execute(app);
        HashMap<String, Object> params = new HashMap<>();
        params.put("belong", "cart");
        SkyeyeManager.report("biz_cart", "submit", "fail", "timeout", params);

        assertTrue(SkyeyeManager.isInitialized());
        assertEquals(5, RuleManager.getInstance().getLimit());
        JSONObject record = BabelRecords.await(app, r -> "biz_cart.skyeye_submit".equals(r.optString("tag")));
        assertEquals("biz_cart.skyeye_submit", record.getString("tag"));
        assertEquals(1, record.getInt("value"));
        assertEquals("cart", record.getJSONObject("optional").getString("pageName"));
    }
}

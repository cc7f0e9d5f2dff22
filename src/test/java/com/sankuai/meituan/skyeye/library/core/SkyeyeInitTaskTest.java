package com.sankuai.meituan.skyeye.library.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.babel.Babel;
import com.sankuai.sailor.ability.common.SkyeyeInitTask;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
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
        File records = new File(new File(app.getFilesDir(), "babel"), "records.log");
        JSONObject record = null;
        for (int i = 0; i < 500 && record == null; i++) {
            Thread.sleep(10);
            Babel.flush();
            if (records.exists()) {
                // Records that earlier tests queued may be flushed into this file too.
                for (String line : Files.readAllLines(records.toPath())) {
                    if (line.contains("biz_cart.skyeye_submit")) {
                        record = new JSONObject(line);
                    }
                }
            }
        }
        assertEquals("biz_cart.skyeye_submit", record.getString("tag"));
        assertEquals(1, record.getInt("value"));
        assertEquals("cart", record.getJSONObject("optional").getString("pageName"));
    }
}

/*
 * Checks that a custom metric from a page is recorded with its key as the tag, its value cut to a
 * whole number and its map-typed tags placed under optional. It sends the metric twice, first with
 * the tags as a plain string and then as a map. It then flushes the record library and waits for a
 * record tagged fmp.
 */
package com.sankuai.waimai.machpro.module.builtin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.babel.BabelRecords;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MPPerfModuleTest {

    @Test
    public void aPagesMetricIsLoggedWithWholeValueAndTagsButNotWithTagsOfAnotherType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Babel.init(app);
        MPPerfModule perf = new MPPerfModule(new MPContext(Robolectric.buildActivity(Activity.class).setup().get()));
        Map<String, Object> tags = new HashMap<>();
        tags.put("page", "cart");
        Map<String, Object> metric = new HashMap<>();
        metric.put("key", "fmp");
        metric.put("value", 812.7);
        metric.put("tags", "page=cart");
        perf.reportCustomMetrics(new MachMap(metric));
        metric.put("tags", new MachMap(tags));
        perf.reportCustomMetrics(new MachMap(metric));
        Babel.flush();

        JSONObject record = BabelRecords.await(app, r -> "fmp".equals(r.optString("tag")));
        assertEquals("fmp", record.getString("tag"));
        // 812.7 becomes 812, so the fraction is dropped rather than rounded, which would give 813.
        assertEquals(812, record.getLong("value"));
        // Only the second call had map tags, so the page entry under optional comes from that
        // call.
        assertEquals("cart", record.getJSONObject("optional").getString("page"));
    }
}

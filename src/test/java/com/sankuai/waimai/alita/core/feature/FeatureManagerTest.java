package com.sankuai.waimai.alita.core.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sankuai.waimai.alita.core.event.AlitaEvent;
import com.sankuai.waimai.alita.core.event.AlitaEventListener;
import com.sankuai.waimai.alita.core.event.AlitaRealTimeEventCenter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeatureManagerTest {

    @Test
    public void insertedFeaturesAreAnnouncedAndLoadedUnderTheirBusinessAndTable() throws Exception {
        final List<AlitaEvent> events = new ArrayList<>();
        AlitaRealTimeEventCenter.getInstance().addEventListener("grocery", new AlitaEventListener() {
            @Override
            public void onEvent(AlitaEvent event) {
                events.add(event);
            }
        });
        BizFeatureManager biz = FeatureManager.getInstance().getManager("grocery");
        biz.insertFeature(FeatureRequest.create("grocery", "cart", new JSONObject("{\"count\":3}")));
        biz.updateFeature(FeatureRequest.create("grocery", "cart", new JSONObject("{\"count\":4,\"coupon\":1}")));

        assertEquals(2, events.size());
        assertEquals("feature_update", events.get(0).getType());
        assertEquals("cart", events.get(0).getBid());
        assertEquals("coupon", events.get(1).getCid());

        FeatureConfig config = new FeatureConfig();
        config.bizName = "grocery";
        config.tableName = "cart";
        config.source = "alita";
        List<FeatureConfig> configs = new ArrayList<>();
        configs.add(config);
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<JSONObject> loaded = new AtomicReference<>();
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        FeatureManager.getInstance().loadFeatures(executor, configs, new FeatureCallback() {
            @Override
            public void onFailed(Exception e) {
                done.countDown();
            }

            @Override
            public void onSuccess(JSONObject result) {
                loaded.set(result);
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        executor.shutdown();
        assertNotNull(loaded.get());
        assertEquals(4, loaded.get().getJSONObject("grocery").getJSONObject("cart").getInt("count"));
    }
}

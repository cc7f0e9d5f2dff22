package com.sankuai.waimai.alita.core.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.feature.repo.FeatureRepo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepoLoadTaskTest {

    @Test
    public void loadedTableReachesTheCollectorUnderItsName() throws Exception {
        FeatureRepo repo = new FeatureRepo("waimai", "poi_interest", new SingleNameFilter("poi_interest"));
        repo.insert(FeatureRequest.create("waimai", "poi_interest", new JSONObject().put("poi_1", 0.5)));
        final AtomicReference<JSONObject> merged = new AtomicReference<>();
        ResultCollector collector = new ResultCollector(null, new FeatureCallback() {
            @Override
            public void onSuccess(@Nullable JSONObject jsonObject) {
                merged.set(jsonObject);
            }

            @Override
            public void onFailed(@Nullable Exception e) {
                throw new AssertionError(e);
            }
        });
        FeatureConfig config = new FeatureConfig();
        config.tableName = "poi_interest";

        new RepoLoadTask(repo, config, collector.getCallback("poi_interest")).run();

        assertEquals(0.5, merged.get().getJSONObject("poi_interest").getDouble("poi_1"), 0);
        repo.clear();
        new RepoLoadTask(repo, config, new ResultCollector(null, new FeatureCallback() {
            @Override
            public void onSuccess(@Nullable JSONObject jsonObject) {
                merged.set(jsonObject);
            }

            @Override
            public void onFailed(@Nullable Exception e) {
            }
        }).getCallback("poi_interest")).run();
        assertFalse(merged.get().getJSONObject("poi_interest").has("poi_1"));
    }
}

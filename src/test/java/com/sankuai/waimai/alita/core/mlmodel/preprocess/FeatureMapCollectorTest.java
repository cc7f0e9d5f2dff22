package com.sankuai.waimai.alita.core.mlmodel.preprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import androidx.annotation.Nullable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeatureMapCollectorTest {

    @Test
    public void predictorGetsTheFeaturesThatProducedLists() {
        final AtomicReference<HashMap> features = new AtomicReference<>();
        FeatureMapCollector collector = new FeatureMapCollector(new FeaturePreprocessor(), null, Runnable::run,
            new FeaturePreprocessor.PreprocessCallback() {
                @Override
                public void onSuccess(@Nullable HashMap map) {
                    features.set(map);
                }

                @Override
                public void onFailed(@Nullable Exception e) {
                    throw new AssertionError(e);
                }
            });
        collector.getCallback("distance").succeed(Arrays.<Number>asList(1.5, 2));
        collector.getCallback("price").fail();

        assertEquals(Arrays.<Number>asList(1.5, 2), features.get().get("distance"));
        assertFalse(features.get().containsKey("price"));
    }
}

/*
 * Checks that ProviderRegistry, once ServiceLoader2 is initialised, loads config providers grouped
 * by business key. An RNAIDataConfigProvider is expected first under aidata and an
 * RNStasticsConfigProvider first under rnstastics. aidata is expected to yield no metrics tags for
 * load.
 */
package com.meituan.android.common.mrn.analytics.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.android.common.aidata.mrn.RNAIDataConfigProvider;
import com.meituan.android.mrn.config.ProviderRegistry;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MRNConfigProvidersTest {

    @Test
    public void theRegistryLoadsTheAiDataAndStatisticsBusinesses() {
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        ProviderRegistry.loadProviders();

        // providersByBiz holds a list per business key, so each lookup is cast to a list and its
        // first entry checked.
        List<?> aidata = (List<?>) ProviderRegistry.providersByBiz.get("aidata");
        List<?> statistics = (List<?>) ProviderRegistry.providersByBiz.get("rnstastics");
        assertTrue(aidata.get(0) instanceof RNAIDataConfigProvider);
        assertTrue(statistics.get(0) instanceof RNStasticsConfigProvider);
        // An empty list, not null, is expected when aidata has no tags for load, since size() is
        // called on the result.
        assertEquals(0, ProviderRegistry.getBizMetricsTags("aidata", "load").size());
    }
}

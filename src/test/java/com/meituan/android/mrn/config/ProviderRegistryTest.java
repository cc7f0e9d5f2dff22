/*
 * Checks how ProviderRegistry builds metrics tags from the providers kept under a business in its
 * static providersByBiz map. A metrics name is split into parts: the middle part picks the
 * business and the last part is passed to each provider's getBusinessMetricsTag. The maps that
 * come back are merged in list order, so a later provider overwrites an earlier one on the same
 * key.
 */
package com.meituan.android.mrn.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.facebook.react.ReactPackage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProviderRegistryTest {

    /**
     * providersByBiz is static and outlives this test, so the "food" entry is removed to keep
     * other tests from seeing these providers.
     */
    @After
    public void clear() {
        ProviderRegistry.providersByBiz.remove("food");
    }

    @Test
    public void metricsTagsMergeTheBusinessProvidersWithTheLaterOneWinning() {
        List<IMRNConfigProvider> providers = new ArrayList<>();
        providers.add(provider("pv", "page", "home"));
        providers.add(provider("pv", "page", "cart"));
        // Both providers answer "pv" with the key "page". Merged in list order, "cart" overwrites
        // "home", which leaves a single tag.
        ProviderRegistry.providersByBiz.put("food", providers);

        HashMap tags = ProviderRegistry.getMetricsTags("mrn_food_pv");
        assertEquals(Collections.singletonMap("page", "cart"), tags);
        // A name that does not split into exactly three parts gives no tags.
        assertNull(ProviderRegistry.getMetricsTags("mrn_food_pv_extra"));
    }

    /**
     * Builds a provider for the business "food" whose only working member returns one tag for the
     * given metrics name and null for every other name; its package lists are all null.
     */
    private static IMRNConfigProvider provider(final String metricsName, final String key, final String value) {
        return new IMRNConfigProvider() {
            @Override
            public String getBizName() {
                return "food";
            }

            @Override
            public List<ReactPackage> getBusinessReactPackage() {
                return null;
            }

            @Override
            public List<ReactPackage> getGlobalReactPackage() {
                return null;
            }

            @Override
            public List<ReactPackageKey> getReactPackageKeyList(String reactKey) {
                return null;
            }

            @Override
            public Map<String, String> getBusinessMetricsTag(String name) {
                return metricsName.equals(name) ? Collections.singletonMap(key, value) : null;
            }
        };
    }
}

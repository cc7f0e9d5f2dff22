/*
 * Checks that a ScopedConfigKey registered in a KeyedHandlerRegistry reads its field from the JSON
 * that Horn has cached under the config name. It also checks that removing the key drops that
 * config from the pool.
 */
package com.meituan.android.mrn.config.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dianping.nvnetwork.KeyedHandlerRegistry;
import com.meituan.android.aurora.AuroraApplication;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.horn.Horn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HornJsonConfigTest.TestApp.class)
public class HornJsonConfigTest {

    public static class TestApp extends AuroraApplication<TestApp> {
        @Override
        public void whenOnCreate() {
        }
    }

    @Test
    public void aKeyRegisteredInThePoolIsReadFromTheCachedHornConfig() {
        TestApp app = (TestApp) RuntimeEnvironment.getApplication();
        Horn.init(app);
        // Seeds the Horn cache directly with the config JSON, so the value is already stored
        // before the pool reads it.
        CipStorage.getInstance(app, 2, "horn_cache").setString("mrn_test_config_android", "{\"PageLimit\":12}");
        KeyedHandlerRegistry pool = new KeyedHandlerRegistry(2);
        ScopedConfigKey key = new ScopedConfigKey(pool, "mrn_test_config_android", "PageLimit");
        // With the type set to Integer, the field PageLimit in {"PageLimit":12} is read as the
        // number 12.
        key.setType(Integer.class);

        // putCached registers the key with the pool; after that, hasCached and getCached both see
        // it.
        pool.putCached(key);
        assertTrue(pool.hasCached(key));
        assertEquals(12, pool.getCached(key));

        // Removing the last key of a biz drops its config from the pool.
        pool.removeCached(key);
        assertNull(pool.getJsonForKey("mrn_test_config_android"));
    }
}

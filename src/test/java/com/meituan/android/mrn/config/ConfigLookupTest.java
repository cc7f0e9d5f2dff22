/*
 * Checks ConfigLookup.findConfig against its two static caches. A ConfigService already cached
 * under the contract key is returned even though the service name is unregistered. A name that
 * ServiceLoader2 cannot load gives null and leaves no entry in serviceCache. Both caches are
 * cleared after each test because they are static and would carry over into later tests.
 */
package com.meituan.android.mrn.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.sankuai.meituan.serviceloader.ServiceLoader2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigLookupTest {

    @After
    public void clear() {
        ConfigLookup.keyCache.clear();
        ConfigLookup.serviceCache.clear();
    }

    @Test
    public void aKnownContractWinsAndAnUnregisteredServiceIsNotCached() {
        ConfigService config = new ConfigService() {
        };
        ConfigLookup.keyCache.put("mrn_contract", config);
        assertSame(config, ConfigLookup.findConfig("mrn_contract", "mrn_unregistered"));

        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        assertNull(ConfigLookup.findConfig("", "mrn_unregistered"));
        assertFalse(ConfigLookup.serviceCache.containsKey("mrn_unregistered"));
    }
}

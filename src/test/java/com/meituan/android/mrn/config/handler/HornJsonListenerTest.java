/*
 * Checks that HornJsonListener feeds Horn updates into its HornJsonConfig. A successful update
 * holding a JSON object re-reads the registered keys. An update marked as failed, or one whose
 * text is not a JSON object, leaves the last values in place, so PageLimit stays 12.
 */
package com.meituan.android.mrn.config.handler;

import static org.junit.Assert.assertEquals;

import com.dianping.nvnetwork.KeyedHandlerRegistry;
import com.meituan.android.common.horn.Horn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HornJsonConfigTest.TestApp.class)
public class HornJsonListenerTest {

    @Test
    public void aHornUpdateReparsesTheKeysButAFailedOrBrokenOneKeepsTheirValues() {
        Horn.init(RuntimeEnvironment.getApplication());
        HornJsonConfig config = new HornJsonConfig("mrn_listener_config_android");
        ScopedConfigKey key = new ScopedConfigKey(new KeyedHandlerRegistry(2), "mrn_listener_config_android", "PageLimit");
        key.setType(Integer.class);
        // Registers the key with the config before any update arrives, so the updates below have a
        // key to re-read.
        config.putValue(key);
        HornJsonListener listener = new HornJsonListener(config);

        listener.onChanged(true, "{\"PageLimit\":12}");
        listener.onChanged(false, "{\"PageLimit\":3}");
        listener.onChanged(true, "[3]");

        assertEquals(12, config.getValue(key));
    }
}

/*
 * Checks that InternalMads.install keeps the client from the supplied Mads.MadsConfig. It also
 * checks that the ad host reaches HornConfig from an entry already cached in CipStorage before
 * install runs.
 */
package com.sankuai.mads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.horn.Horn;
import com.sankuai.mads.internal.InternalMads;
import com.sankuai.mads.internal.horn.HornConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MadsInstallTest {

    @Test
    public void installKeepsTheClientAndTakesTheAdHostFromHorn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Horn.init(app);
        CipStorage.getInstance(app, 2, "horn_cache").setString("ad_mads", "{\"host\":\"https://ads.example.test\"}");
        // The client only needs to be a distinct instance for the identity check below.
        final MadsClient client = new MadsClient.MadsClientBuilder().setRawCallFactory(request -> null).build();

        InternalMads.install(app, () -> new Mads.MadsConfig(client));

        assertSame(client, Mads.getClient());
        // The host arrives asynchronously, so this polls up to 50 times at 100 ms, about five
        // seconds, while it is still empty.
        for (int i = 0; i < 50 && HornConfig.getConfig().getHost().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals("https://ads.example.test", HornConfig.getConfig().getHost());
    }
}

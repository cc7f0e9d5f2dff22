/*
 * Checks that CronetNativeDNS.preQueryDns resolves the configured hosts in the background and
 * leaves the result where getCachedHosts returns it.
 */
package com.meituan.cronet.nativec;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CronetNativeDNSTest {

    @Test
    public void preQueryDnsCachesResolvedHostsForTheirTtl() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // cachedResult is shared static state, so it is cleared first so that a cache left by
        // another test can't satisfy the check.
        CronetNativeDNS.cachedResult.set(null);
        assertNull(CronetNativeDNS.getCachedHosts(context));

        JsonObject config = JsonParser.parseString(
                "{\"hosts\":[\"localhost\"],\"timeout\":5000,\"ttl\":60,\"networkchanged_disable\":true}")
                .getAsJsonObject();
        CronetNativeDNS.preQueryDns(context, config);

        HashMap<String, List<String>> hosts = null;
        // Resolution finishes asynchronously, so the cache is polled every 50 ms for up to 100
        // tries, about five seconds, before giving up.
        for (int i = 0; i < 100 && hosts == null; i++) {
            Thread.sleep(50);
            hosts = CronetNativeDNS.getCachedHosts(context);
        }
        assertNotNull(hosts);
        // localhost must resolve to at least one address.
        assertTrue(hosts.get("localhost").size() > 0);
    }
}

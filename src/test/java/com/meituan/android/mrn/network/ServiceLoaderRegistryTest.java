/*
 * Checks that a registry fed by one listener provider returns its plain listeners with nulls
 * dropped and finds keyed listeners by key. The provider's plain list holds one listener and a
 * null. Its map holds one real key and one empty key. The asserts expect that only the real
 * listener survives, that the unknown key cart finds nothing, and that the empty-key entry cannot
 * be reached.
 */
package com.meituan.android.mrn.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceLoaderRegistryTest {

    @Test
    public void keyedListenersAreFoundByTheirKeysAndEmptyKeysAreSkipped() {
        final NetworkListener everyRequest = new NetworkListener() {
        };
        final NetworkListener home = new NetworkListener() {
        };
        final NetworkListener unkeyed = new NetworkListener() {
        };
        final Map<String, NetworkListener> keyed = new HashMap<>();
        keyed.put("home", home);
        // Stored under an empty key; the last assertion expects a lookup for the empty key to
        // still return nothing.
        keyed.put("", unkeyed);
        ServiceLoaderRegistry registry = new ServiceLoaderRegistry();
        registry.registerService(new NetworkListenerProvider() {
            @Override
            public Collection<NetworkListener> getListeners() {
                // The null here must be dropped, since getListeners is expected to return only
                // everyRequest.
                return Arrays.asList(everyRequest, null);
            }

            @Override
            public Map<String, NetworkListener> getKeyedListeners() {
                return keyed;
            }
        });

        assertEquals(Collections.singletonList(everyRequest), registry.getListeners());
        List<NetworkListener> found = registry.collectByKeys(new ArrayList<>(Arrays.asList("home", "cart")));
        assertEquals(Collections.singletonList(home), found);
        assertTrue(registry.collectByKeys(new ArrayList<>(Collections.singletonList(""))).isEmpty());
    }
}

/*
 * Checks the per-host address store kept by the storage singleton. A save strips any host prefix
 * from each entry and stamps both the host's update time and the global one. An empty set changes
 * only the times, and clearing removes the addresses.
 */
package com.dianping.nvlbservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import dianping.com.nvlinker.NVLinker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpDnsStorageTest {

    @Test
    public void aHostKeepsItsLastNonEmptyAddressesUntilCleared() {
        // Dropping the singleton first makes init build a fresh storage, so nothing saved by
        // another test leaks into this one.
        HttpDnsStorage.instance = null;
        HttpDnsStorage.init(RuntimeEnvironment.getApplication());
        HttpDnsStorage storage = HttpDnsStorage.getInstance();
        assertNull(storage.getIps("api.example.com"));

        // The first entry carries a "host/" prefix, yet the set read back holds only the part
        // after the slash, so both entries come back as bare addresses.
        storage.saveIps("api.example.com", new HashSet<>(Arrays.asList("api.example.com/203.0.113.40", "203.0.113.41")));
        assertEquals(new HashSet<>(Arrays.asList("203.0.113.40", "203.0.113.41")), storage.getIps("api.example.com"));
        assertTrue(storage.getUpdateTime("api.example.com") > 0);
        assertEquals(storage.getUpdateTime("api.example.com"), storage.getGlobalUpdateTime());

        // An empty answer updates the times but keeps the addresses.
        storage.saveIps("api.example.com", new HashSet<>());
        assertEquals(2, storage.getIps("api.example.com").size());
        storage.clearIps("api.example.com");
        assertNull(storage.getIps("api.example.com"));
        // A host that was never saved reports an update time of 0.
        assertEquals(0, storage.getUpdateTime("other.example.com"));
    }
}

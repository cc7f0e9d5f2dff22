package com.meituan.android.mrn.network;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceLookupTest {

    private static NetworkPlugin plugin() {
        return new NetworkPlugin() {
            @Override
            public void start() {
            }

            @Override
            public void stop() {
            }
        };
    }

    @Test
    public void aGroupsPluginsComeBeforeTheCachedPluginOfTheKey() {
        NetworkPlugin shark = plugin();
        NetworkPlugin retry = plugin();
        NetworkPlugin keyed = plugin();
        ServiceLookup.groups.put("mrn_request", new ArrayList<>(Arrays.asList(shark, retry)));
        ServiceLookup.instances.put("mrn_mapi", keyed);

        assertEquals(Arrays.asList(shark, retry, keyed), ServiceLookup.getPlugins("mrn_mapi", "mrn_request"));
        assertEquals(Arrays.asList(keyed), ServiceLookup.getPlugins("mrn_mapi", "mrn_other"));
        assertEquals(0, ServiceLookup.getPlugins("", "").size());
    }
}

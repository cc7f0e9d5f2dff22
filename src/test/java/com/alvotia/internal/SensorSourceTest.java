package com.alvotia.internal;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.IpPrefix;
import android.net.LinkProperties;
import android.net.RouteInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class SensorSourceTest {

    @Test
    public void cachedLinkPropertiesReadBackThroughGhqFromJson() throws Exception {
        LinkProperties properties = new LinkProperties();
        properties.setInterfaceName("wlan0");
        properties.setDnsServers(Collections.singletonList(InetAddress.getByName("8.8.4.4")));
        properties.setMtu(1400);
        properties.addRoute(new RouteInfo(new IpPrefix("10.0.0.0/8"), null, "wlan0"));
        DataModel model = new LinkPropertiesMapper().convert(properties);

        Logger2 logger = new Logger2("sensor-source-test", true);
        SensorSource source = new SensorSource(
                new NetworkMonitor(RuntimeEnvironment.getApplication(), logger), logger);
        CacheFactory<DataModel> cache = source.getCacheFactory();

        assertEquals(model, cache.decode(cache.encode(model)));
    }
}

package com.alvotia.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.IpPrefix;
import android.net.LinkProperties;
import android.net.RouteInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class LinkPropertiesMapperTest {

    @Test
    public void linkPropertiesBecomeTheNetworkModelWithRoutesWithoutGatewayKept() throws Exception {
        LinkProperties properties = new LinkProperties();
        properties.setInterfaceName("wlan0");
        properties.setDnsServers(Collections.singletonList(InetAddress.getByName("8.8.4.4")));
        properties.setMtu(1400);
        properties.addRoute(new RouteInfo(new IpPrefix("10.0.0.0/8"), null, "wlan0"));

        DataModel model = new LinkPropertiesMapper().convert(properties);

        assertEquals("wlan0", model.getAutomationLogic());
        assertEquals(Collections.singletonList("8.8.4.4"), model.getRequiredPermissions());
        assertEquals(Integer.valueOf(1400), model.getPermissionType());
        assertEquals(1, model.getLinkStatusInfo().size());
        assertEquals("10.0.0.0", model.getLinkStatusInfo().get(0).getKey());
        assertNull(model.getTaskFallback());
    }
}

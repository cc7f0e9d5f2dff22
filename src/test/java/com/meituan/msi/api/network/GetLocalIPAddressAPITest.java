/*
 * Checks that getLocalIPAddress succeeds and returns localip and netmask as a pair: both are null
 * when there is no such address, and both are set otherwise. The result depends on the machine's
 * network interfaces, so the test checks only the pairing and the netmask's dotted form.
 */
package com.meituan.msi.api.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.meituan.msi.MsiCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetLocalIPAddressAPITest {

    @Test
    public void thePageGetsTheWifiAddressWithItsNetmaskOrNothingWithoutWifi() {
        MsiCall calls = new MsiCall();

        new GetLocalIPAddressAPI().getLocalIPAddress(calls.from(MsiCall.container(null, null, null)));

        assertFalse(calls.failed);
        JsonObject data = calls.reply.getAsJsonObject("data");
        // Only an IPv4 address of wlan0 counts, and it always comes with its netmask.
        assertEquals(data.get("localip").isJsonNull(), data.get("netmask").isJsonNull());
        if (!data.get("netmask").isJsonNull()) {
            assertTrue(data.get("netmask").getAsString().matches("(\\d{1,3}\\.){3}\\d{1,3}"));
        }
    }
}

/*
 * Gives Robolectric's WifiManager an enabled state and a connection to "shop-guest". It checks
 * that getConnectedWifi fails before startWifi is called and returns the SSID afterwards. One
 * WifiApi object and one recorder are used throughout, so startWifi's effect carries over to the
 * later call.
 */
package com.meituan.msi.api.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.meituan.msi.ContainerContext;
import com.meituan.msi.MsiCall;
import com.meituan.msi.MsiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiApiTest {

    @Test
    public void theConnectedNetworkIsGivenUnquotedOnlyAfterStartWifi() {
        Application app = RuntimeEnvironment.getApplication();
        MsiContext.setContext(app);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo connected = ShadowWifiInfo.newInstance();
        // The SSID is set as the bare name, and the reply must carry exactly this text with no
        // quotes around it.
        shadowOf(connected).setSSID("shop-guest");
        // Android uses -1 as the network id when there is no connection, so an id of 4 makes the
        // info look connected.
        shadowOf(connected).setNetworkId(4);
        shadowOf(wifi).setConnectionInfo(connected);
        WifiApi api = new WifiApi();
        MsiCall calls = new MsiCall();
        ContainerContext container = MsiCall.container(null, null, null);

        api.getConnectedWifi(calls.from(container));
        // Even with the network connected, the call is expected to fail before startWifi.
        assertTrue(calls.failed);
        api.startWifi(calls.from(container));
        api.getConnectedWifi(calls.from(container));
        assertEquals("shop-guest", calls.reply.getAsJsonObject("data").get("SSID").getAsString());
    }
}

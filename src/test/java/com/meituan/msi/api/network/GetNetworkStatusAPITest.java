/*
 * Checks that getNetworkStatus raises two privacy permission requests, Phone.read and Locate.once,
 * and answers with the network state only after both are answered, even when both are refused.
 * Each request is a fragment in the activity's fragment manager, tagged privacy_permission_
 * followed by the permission name. The test idles the looper so the fragments get added, then
 * gives each one a denied result. The connectivity shadow reports a connected Wi-Fi network, which
 * the answer must show.
 */
package com.meituan.msi.api.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.meituan.msi.MsiCall;
import com.meituan.msi.MsiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetNetworkStatusAPITest {

    @Test
    public void theStatusIsSentOnceThePermissionsAreAnsweredEvenWhenRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity is set as MsiContext's context and is also passed in the container.
        MsiContext.setContext(activity);
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MsiCall calls = new MsiCall();

        new GetNetworkStatusAPI().getNetworkStatus(new GetNetworkStatusParam(), calls.from(MsiCall.container(null, activity, null)));
        // Fragment transactions run on the main looper, so idling adds both request fragments
        // before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // failed is still null because no answer has been sent while the permissions are pending.
        assertNull(calls.failed);
        for (String permission : new String[]{"Phone.read", "Locate.once"}) {
            Fragment request = activity.getFragmentManager().findFragmentByTag("privacy_permission_" + permission);
            // Each fragment gets a denied result; the request code and the empty permission array
            // are passed as given.
            request.onRequestPermissionsResult(0x5A17, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        }

        // Denial of both permissions still yields a successful answer.
        assertFalse(calls.failed);
        JsonObject status = calls.reply.getAsJsonObject("data");
        assertTrue(status.get("isConnected").getAsBoolean());
        assertEquals("wifi", status.get("networkType").getAsString());
        // The shadow has no VPN network, so isVPNConnected is false.
        assertFalse(status.get("isVPNConnected").getAsBoolean());
    }
}

/*
 * Checks the OTP requester. The installed check turns true once only the second target package is
 * present. A request then broadcasts to both target packages under the one request id it returns.
 */
package com.lanvedor.otp.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WhatsAppOtpRequesterTest {

    @Test
    public void theBusinessAppAloneCountsAndBothAppsAreAskedUnderOneHandshakeId() {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh Robolectric package manager has neither target package installed.
        assertFalse(WhatsAppOtpRequester.isAnyWhatsAppInstalled(app));
        PackageInfo business = new PackageInfo();
        business.packageName = "com.lanvedor.w4b";
        shadowOf(app.getPackageManager()).installPackage(business);
        assertTrue(WhatsAppOtpRequester.isAnyWhatsAppInstalled(app));

        UUID handshakeId = new WhatsAppOtpRequester().sendOtpRequest(app);

        // Robolectric records each broadcast sent through the application.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(2, sent.size());
        // The first package still gets its broadcast even though only the second is installed.
        assertEquals("com.lanvedor", sent.get(0).getPackage());
        assertEquals("com.lanvedor.w4b", sent.get(1).getPackage());
        for (Intent intent : sent) {
            assertEquals("com.lanvedor.otp.OTP_REQUESTED", intent.getAction());
            // Both intents carry the same id, the one sendOtpRequest returned.
            assertEquals(handshakeId.toString(), intent.getStringExtra("request_id"));
            assertNotNull(intent.getParcelableExtra("_ci_"));
        }
    }
}

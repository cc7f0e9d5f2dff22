/*
 * Checks that getDeviceFingerprintData, run in a plain test application, succeeds but carries no
 * fingerprint. The method both returns the response and sends it through the callback, and both
 * must hold null.
 */
package com.meituan.msi.api.fingerprint;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.msi.MsiCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceFingerprintDataApiTest {

    @Test
    public void withoutTheSecurityGuardThePageGetsNoFingerprintData() {
        MsiCall calls = new MsiCall();

        FingerprintResponse returned = new DeviceFingerprintDataApi()
                .getDeviceFingerprintData(calls.from(MsiCall.container(null, null, null)));

        assertFalse(calls.failed);
        assertNull(returned.deviceFingerprintData);
        // The key is present in the reply's data with a JSON null value; a missing key would make
        // get return null, and this call would throw.
        assertTrue(calls.reply.getAsJsonObject("data").get("deviceFingerprintData").isJsonNull());
    }
}

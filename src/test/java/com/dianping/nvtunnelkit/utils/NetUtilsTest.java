/*
 * Tests two static helpers. Building a report payload returns an empty string for an empty tag
 * unless strict mode is on, and the string hash stays non-negative even for long input.
 */
package com.dianping.nvtunnelkit.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetUtilsTest {

    @After
    public void tearDown() {
        // Strict mode is static, so it is switched off after every test to keep it from leaking
        // into others.
        NetUtils.setStrictMode(false);
    }

    @Test
    public void requestReportWithoutTagIsDroppedUnlessStrict() {
        assertEquals("", NetUtils.buildPayloadChecked("", "{\"code\":200}"));

        NetUtils.setStrictMode(true);
        assertEquals("{\"f\":\"ab\",\"d\":\"{\\\"code\\\":200}\"}", NetUtils.buildPayloadChecked("", "{\"code\":200}"));
    }

    @Test
    public void hashStaysNonNegativeOnLongInput() {
        assertEquals(1000, NetUtils.hashString(null));
        // The hash works in base 131 over the char codes: 'a' is 97 and 'b' is 98, giving 97 * 131
        // + 98 = 12805.
        assertEquals(97 * 131 + 98, NetUtils.hashString("ab"));
        StringBuilder longHost = new StringBuilder();
        for (int i = 0; i < 64; i++) {
            longHost.append("host.example");
        }
        // Sixty-four copies of a 12-character host make 768 chars, far past the point where the
        // sum exceeds the int range, yet the result must not be negative.
        int hash = NetUtils.hashString(longHost.toString());
        assertEquals(true, hash >= 0);
    }
}

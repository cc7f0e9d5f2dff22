/*
 * Checks that the default MTWebViewClient answers an SSL error by calling cancel once and never
 * calling proceed.
 */
package com.meituan.mtwebkit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MTWebViewClientTest {

    @Test
    public void byDefaultCertificateErrorsStopTheLoad() {
        // calls[0] counts proceed and calls[1] counts cancel; an array lets the anonymous handler
        // update both counts.
        final int[] calls = new int[2];
        MTSslErrorHandler handler = new MTSslErrorHandler() {
            @Override
            public void proceed() {
                calls[0]++;
            }

            @Override
            public void cancel() {
                calls[1]++;
            }
        };

        // The view and the error are null, so the default is expected to act on the handler alone.
        new MTWebViewClient().onReceivedSslError(null, handler, null);

        assertEquals(0, calls[0]);
        assertEquals(1, calls[1]);
    }
}

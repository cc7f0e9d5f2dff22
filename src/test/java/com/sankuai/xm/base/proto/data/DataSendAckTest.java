/*
 * Round-trips a DataSendAck through marshall and unmarshall into a fresh object. It then checks
 * the URI, uid, message ids, device type, device id and the devId text on the copy.
 */
package com.sankuai.xm.base.proto.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DataSendAckTest {

    @Test
    public void aSendAckReadsBackWithItsDeviceIdText() {
        DataSendAck sent = new DataSendAck();
        sent.setUid(42L);
        sent.setMessageIds(new long[] {5L, 6L});
        sent.setType(2);
        // The default device type is expected to read back as 1.
        sent.setDeviceTypeDefault();
        sent.setDeviceId(new byte[] {9});
        // devId is assigned as a field rather than through a setter, and it must still survive the
        // round trip as the same text.
        sent.devId = "device-a";

        DataSendAck read = new DataSendAck();
        read.unmarshall(sent.marshall());

        assertEquals(72155157, read.getUri());
        assertEquals(42L, read.uid);
        assertArrayEquals(new long[] {5L, 6L}, read.messageIds);
        assertEquals(1, read.deviceType);
        assertArrayEquals(new byte[] {9}, read.deviceId);
        assertEquals("device-a", read.devId);
    }
}

/*
 * Round-trips a PGroupOppositeSyncRead through marshall and unmarshall into a fresh object. It
 * checks that the uuid, sender uid, sequence, channel, the nested byte arrays and the deviceId
 * text come back as they were set.
 */
package com.sankuai.xm.base.proto.opposite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PGroupOppositeSyncReadTest {

    @Test
    public void aGroupReadReceiptReadsBackAsItWasPacked() {
        PGroupOppositeSyncRead sent = new PGroupOppositeSyncRead();
        sent.setOppositeUuid("receipt-1");
        sent.setFromUid(42L);
        sent.setToGuidSeq(7L);
        sent.setChannel((short) 3);
        // The empty second item checks that a zero-length inner array reads back with length 0 and
        // still holds its place at index 1.
        sent.setSyncReadItems(new byte[][] {{1, 2}, {}});
        // Assigned as a field rather than through a setter, yet it must be packed and read back
        // like the others.
        sent.deviceId = "device-a";

        PGroupOppositeSyncRead read = new PGroupOppositeSyncRead();
        read.unmarshall(sent.marshall());

        assertEquals(26279985, read.getUri());
        assertEquals("receipt-1", read.oppositeUuid);
        assertEquals(42L, read.fromUid);
        assertEquals(7L, read.toGuidSeq);
        assertEquals(3, read.channel);
        assertArrayEquals(new byte[] {1, 2}, read.syncReadItems[0]);
        assertEquals(0, read.syncReadItems[1].length);
        assertEquals("device-a", read.deviceId);
    }
}

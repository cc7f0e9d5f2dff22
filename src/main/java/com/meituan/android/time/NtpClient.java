/*
 * Queries an NTP server over UDP for one clock reading and keeps the computed offset and corrected
 * time for later reads. syncWithServer builds a 48-byte request, sends it and overwrites the same
 * buffer with the reply. It then works out both values from the reply's three timestamps and the
 * local round trip, using readTimestamp to decode them.
 */
package com.meituan.android.time;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public final class NtpClient {
    public long cachedTime;
    public long offset;

    /**
     * Turns the 8-byte NTP timestamp at offset i into Unix milliseconds. It takes the whole
     * seconds minus the 1900-to-1970 gap, times 1000, and adds the 32-bit fraction scaled to
     * milliseconds, so a fraction of 2147483648 adds 500.
     */
    public static long readTimestamp(int i, byte[] bArr) {
        long readTimestampPart = (readTimestampPart(i, bArr) - 2208988800L) * 1000;
        return ((readTimestampPart(i + 4, bArr) * 1000) / 4294967296L) + readTimestampPart;
    }

    public static long readTimestampPart(int i, byte[] bArr) {
        // Each signed byte is mapped back to 0..255, so -1 becomes 255, and the four big-endian
        // bytes then form an unsigned 32-bit value.
        int i2 = bArr[i];
        if ((i2 & 128) == 128) {
            i2 = (i2 & 127) + 128;
        }
        long j = ((long) i2) << 24;
        int i3 = bArr[i + 1];
        if ((i3 & 128) == 128) {
            i3 = (i3 & 127) + 128;
        }
        long j2 = j + (i3 << 16);
        int i4 = bArr[i + 2];
        if ((i4 & 128) == 128) {
            i4 = (i4 & 127) + 128;
        }
        long j3 = j2 + (i4 << 8);
        int i5 = bArr[i + 3];
        return ((i5 & 128) == 128 ? (i5 & 127) + 128 : i5) + j3;
    }

    public final long getOffset() {
        return this.offset;
    }

    public final long getCachedTime() {
        return this.cachedTime;
    }

    public final boolean syncWithServer(String str) {
        DatagramSocket datagramSocket = null;
        try {
            datagramSocket = new DatagramSocket();
            // If a packet is lost, receive gives up after 5 seconds, the catch block runs and the
            // method returns false.
            datagramSocket.setSoTimeout(5000);
            InetAddress address = InetAddress.getByName(str);
            byte[] bArr = new byte[48];
            DatagramPacket request = new DatagramPacket(bArr, 48, address, 123);
            // NTP version 3, client mode
            bArr[0] = 27;
            long currentTimeMillis = System.currentTimeMillis();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long seconds = currentTimeMillis / 1000;
            long ntpSeconds = seconds + 2208988800L;
            // transmit timestamp: seconds since 1900 followed by the fraction
            bArr[40] = (byte) (int) (ntpSeconds >> 24);
            bArr[41] = (byte) (int) (ntpSeconds >> 16);
            bArr[42] = (byte) (int) (ntpSeconds >> 8);
            bArr[43] = (byte) (int) ntpSeconds;
            long fraction = (currentTimeMillis - seconds * 1000) * 4294967296L / 1000;
            bArr[44] = (byte) (int) (fraction >> 24);
            bArr[45] = (byte) (int) (fraction >> 16);
            bArr[46] = (byte) (int) (fraction >> 8);
            bArr[47] = (byte) (int) (Math.random() * 255.0);
            datagramSocket.send(request);
            datagramSocket.receive(new DatagramPacket(bArr, 48));
            // Local wall time at the reply, measured with the monotonic elapsed clock so that a
            // wall-clock change during the exchange does not distort it.
            long responseTime = SystemClock.elapsedRealtime() - elapsedRealtime + currentTimeMillis;
            long originateTime = readTimestamp(24, bArr);
            long receiveTime = readTimestamp(32, bArr);
            // The offset is the mean of (receive - originate) and (transmit - responseTime). For
            // example, 110 and -90 give an offset of (110 - 90) / 2 = 10 ms.
            long clockOffset = (readTimestamp(40, bArr) - responseTime + (receiveTime - originateTime)) / 2;
            this.cachedTime = responseTime + clockOffset;
            this.offset = clockOffset;
        } catch (Throwable unused) {
            if (datagramSocket != null) {
                try {
                    datagramSocket.close();
                } catch (Exception unused2) {
                }
            }
            return false;
        }
        try {
            datagramSocket.close();
        } catch (Exception unused3) {
        }
        return true;
    }
}

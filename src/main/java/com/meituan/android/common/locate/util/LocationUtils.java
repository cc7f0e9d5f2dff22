package com.meituan.android.common.locate.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * The app's settings for the locator's requests (channel, user and device ids) and its byte
 * helpers.
 */
public final class LocationUtils {
    public enum CHANNEL {
        MEITUAN, DIANPING, OTHER
    }

    private static volatile CHANNEL channel = CHANNEL.OTHER;
    private static volatile String uuid;
    private static volatile String userid;

    private LocationUtils() {
    }

    public static void setChannel(CHANNEL value) {
        channel = value;
    }

    public static void setUuid(String value) {
        uuid = value;
    }

    public static void setUserid(String value) {
        userid = value;
    }

    /** The bytes gzip-compressed; null when they cannot be. */
    public static byte[] gzip(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(bytes);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }
}

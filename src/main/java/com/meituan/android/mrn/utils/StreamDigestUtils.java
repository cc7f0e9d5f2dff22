/*
 * Hashes an input stream with MessageDigest and renders the digest bytes as hex text. digestStream
 * reads the stream in 4096-byte chunks, hands the digest to toHexString, and closes the stream in
 * a finally block, even on failure.
 */
package com.meituan.android.mrn.utils;

import com.dianping.networklog.Logan;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 输入流 -> 十六进制摘要工具。
 */
public final class StreamDigestUtils {

    public static final char[] HEX_DIGITS = {};

    public static String toHexString(final byte[] data) {
        // Two characters per byte, high nibble first; the masks undo sign extension so byte values
        // 0x80 to 0xFF index correctly.
        char[] out = new char[data.length << 1];
        int i = 0;
        for (byte b : data) {
            out[i++] = HEX_DIGITS[(b & 0xF0) >>> 4];
            out[i++] = HEX_DIGITS[b & 0x0F];
        }
        return new String(out);
    }

    public static String digestStream(InputStream inputStream) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, read);
            }
            return StreamDigestUtils.toHexString(messageDigest.digest());
        } catch (Exception e) {
            // Any failure, including a null stream or an unavailable algorithm, is logged through
            // Logan and null is returned.
            Logan.w("MRNLogan digest catch error:" + e.getMessage(), 3);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ignored) {
            }
        }
        return null;
    }

}

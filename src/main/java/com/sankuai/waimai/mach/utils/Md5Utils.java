package com.sankuai.waimai.mach.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lower-case hex MD5 digests used to check bundle files against their meta.json. An empty string
 * means the digest could not be made; LoadGundamTask skips the check for an empty string.
 */
public final class Md5Utils {

    private Md5Utils() {
    }

    public static String md5OfString(String text) {
        if (text == null) {
            return "";
        }
        return md5OfBytes(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5OfBytes(byte[] bytes) {
        MessageDigest digest = newDigest();
        if (digest == null || bytes == null) {
            return "";
        }
        return toHex(digest.digest(bytes));
    }

    public static String md5OfFile(File file) {
        MessageDigest digest = newDigest();
        if (digest == null || file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } catch (IOException e) {
            return "";
        }
        return toHex(digest.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(Character.forDigit((b >> 4) & 0xf, 16));
            builder.append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }
}

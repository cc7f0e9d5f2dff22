package com.google.i18n.phonenumbers.internal;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The app's helpers that the minified build put under this libphonenumber name: the login info
 * that KNB asks its adapter for (the app's adapters give none: pages read the login through the
 * token and user id), and a content key for animation JSON (a) and for an animation file by
 * its name (f).
 */
public class a_2 {

    /** The MD5 of the bytes as lower-case hex, or null when the digest is not available. */
    public static String a(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** The cache key of an animation read by name: the same MD5 key, of the name's bytes. */
    public static String f(String name) {
        return name == null ? null : a(name.getBytes(StandardCharsets.UTF_8));
    }
}

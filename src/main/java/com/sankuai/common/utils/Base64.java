/*
 * Encodes with the basic encoder, which adds no line breaks, and decodes with the MIME decoder,
 * which skips any character outside the alphabet.
 */
package com.sankuai.common.utils;

/**
 * Base64 of the standard alphabet, with padding.
 */
public final class Base64 {

    private Base64() {
    }

    public static String encodeBytes(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}

package com.meituan.android.mss.starmanutils;

import com.sankuai.common.utils.MD5;

import java.nio.charset.StandardCharsets;

/**
 * The id of an upload: the MD5 of its key, in lowercase hex.
 */
public final class HashUtils {

    private HashUtils() {
    }

    public static String hash(String value) {
        String digest = MD5.getMessageDigest(value.getBytes(StandardCharsets.UTF_8));
        return digest == null ? value : digest;
    }
}

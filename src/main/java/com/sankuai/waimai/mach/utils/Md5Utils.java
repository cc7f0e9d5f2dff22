package com.sankuai.waimai.mach.utils;

import com.sankuai.common.utils.MD5;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
        String digest = bytes == null ? null : MD5.getMessageDigest(bytes);
        return digest == null ? "" : digest;
    }

    public static String md5OfFile(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try {
            return md5OfBytes(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return "";
        }
    }
}

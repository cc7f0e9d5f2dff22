/*
 * Percent-encodes text for request paths and keys, plus small string checks. encode runs
 * URLEncoder's form encoding and then rewrites the outputs that differ from RFC 3986 style using
 * the precompiled pattern.
 */
package com.meituan.android.mss.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UrlEncodeUtils {
    /**
     * Matches the four URLEncoder outputs that encode rewrites.
     */
    public static final Pattern pattern = Pattern.compile(Pattern.quote("+") + "|" + Pattern.quote("*") + "|" + Pattern.quote("%7E") + "|" + Pattern.quote("%2F"));

    public static String getOrDefault(String s, String def) {
        // Only the word "default", in any case, is replaced by def; null passes through.
        return "default".equalsIgnoreCase(s) ? def : s;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** An object key must name something: null or empty is refused. */
    public static boolean isInvalidKey(String key) {
        return isEmpty(key);
    }

    /** The object's path in its bucket, "bucket/key". */
    public static String buildObjectPath(String bucketName, String key) {
        return bucketName + "/" + key;
    }

    public static String encode(String str, boolean encodeForwardSlash) {
        try {
            if (str == null) {
                return "";
            }
            // For "a b*~/", URLEncoder gives "a+b*%7E%2F", and the rewrites below give
            // "a%20b%2A~%2F", or "a%20b%2A~/" when encodeForwardSlash is true.
            String encoded = URLEncoder.encode(str, "UTF-8");
            Matcher matcher = pattern.matcher(encoded);
            StringBuffer buffer = new StringBuffer(encoded.length());
            while (matcher.find()) {
                String replacement = matcher.group(0);
                if ("+".equals(replacement)) {
                    replacement = "%20";
                } else if ("*".equals(replacement)) {
                    replacement = "%2A";
                } else if ("%7E".equals(replacement)) {
                    replacement = "~";
                } else if (encodeForwardSlash && "%2F".equals(replacement)) {
                    replacement = "/";
                }
                matcher.appendReplacement(buffer, replacement);
            }
            matcher.appendTail(buffer);
            return buffer.toString();
        } catch (UnsupportedEncodingException e) {
            // Java platforms must support UTF-8, so this branch is not expected to run.
            return str;
        }
    }
}

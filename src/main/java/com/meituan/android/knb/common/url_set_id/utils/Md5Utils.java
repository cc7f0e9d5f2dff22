/*
 * Produces short hex codes from URLs and url set ids. md5Prefix hashes a URL to 32 lowercase hex
 * digits and keeps a slice starting at index 5. maskedMd5 instead reads a code of a given length
 * out of an existing url set id, counting back from its end past the auto-increment part. Both
 * return an empty string for null or empty input.
 */
package com.meituan.android.knb.common.url_set_id.utils;

import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.url_set_id.lib.Constants;

/**
 * Md5相关
 */
public final class Md5Utils {
    
    private static final String TAG_URLSETID = "URL_SET_ID";
    private static final String TAG = "[MD5]";
    private static final int MD5_START = 5;
    
    /**
     * 计算url的md5，并截取从第5位开始的指定长度
     */
    public static String md5Prefix(int md5Length, String url) {
        String customMd5 = "";
        
        // Null or empty input returns "" before any hashing or logging.
        if (TextUtils.isEmpty(url)) {
            return customMd5;
        }
        
        String md5 = "";
        if (!TextUtils.isEmpty(url)) {
            try {
                java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
                byte[] hash = digest.digest(url.getBytes());
                StringBuilder hexString = new StringBuilder();
                for (byte b : hash) {
                    // %02x renders each signed byte as two unsigned hex digits (-1 becomes ff), so
                    // the 16-byte digest always yields 32 characters.
                    hexString.append(String.format("%02x", b));
                }
                md5 = hexString.toString();
            } catch (java.security.NoSuchAlgorithmException e) {
                KnbLog.d(
                    TAG_URLSETID, 
                    TAG, 
                    "MD5 algorithm not found: " + (e.getMessage() != null ? e.getMessage() : "Unknown error")
                );
                md5 = "";
            }
        }
        
        KnbLog.i(TAG_URLSETID, TAG, "format url: " + url);
        // Only the missing-algorithm path leaves md5 at a length other than 32.
        if (md5.length() != 32) {
            KnbLog.d(TAG_URLSETID, TAG, "md5 is invalid: " + md5);
            return customMd5;
        }
        
        // Keeps md5Length characters from index 5, e.g. md5Length 8 takes indexes 5 to 12; an
        // md5Length above 27 runs past the 32-character string and substring throws.
        customMd5 = md5.substring(MD5_START, MD5_START + md5Length);
        KnbLog.i(
            TAG_URLSETID, 
            TAG, 
            "md5 start:" + MD5_START + 
            ", end: " + (MD5_START + md5Length) + 
            ", customMd5: " + customMd5
        );
        return customMd5;
    }

    /**
     * 从UrlSetId上获取ps去匹配时算MD5的位数
     */
    public static String maskedMd5(int psWildcardCodeLen, String urlSetId) {
        if (TextUtils.isEmpty(urlSetId)) {
            return "";
        }
        // A negative start makes StringUtils.substring count from the end, so this takes
        // psWildcardCodeLen characters ending right before the trailing auto-increment part.
        int start = (Constants.UrlSetIdLength.AUTO_INCREMENT_ID.getValue() + psWildcardCodeLen) * -1;
        String code = StringUtils.substring(start, psWildcardCodeLen, urlSetId);
        KnbLog.i(
            TAG_URLSETID, 
            TAG, 
            "mask code length: " + psWildcardCodeLen + "; get md5 from urlSetId: " + code
        );
        return code;
    }
}

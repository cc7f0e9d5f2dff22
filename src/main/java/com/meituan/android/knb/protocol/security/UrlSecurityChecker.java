package com.meituan.android.knb.protocol.security;

import android.net.Uri;

/**
 * URL 安全检测接口
 */
public interface UrlSecurityChecker {
    /**
     * 检测 URL 是否允许访问
     * 
     * @param uri 待检测的 URL
     */
    boolean isUrlAllowed(Uri uri);

    /**
     * Returns the decision and a KnbError together in one SecurityResult.
     */
    SecurityResult checkUrl(Uri uri);

    /**
     * Same result shape as checkUrl, under stricter checking.
     */
    SecurityResult checkUrlStrict(Uri uri);
}

package com.meituan.android.common.mtguard;

import java.util.Map;

/**
 * Stands in for the security guard's native bridge. The guard's native library is not part of
 * the app, so the bridge signs nothing itself: it answers as the guard does (no signature headers).
 */
public final class NBridge {
    private NBridge() {
    }

    public static Map<String, String> requestSignatureForWebViewV4(String method, String url, String userAgent,
                                                                   String encoding, String contentType, byte[] body) {
        return MTGuard.requestSignatureForWebView(method, url, userAgent, encoding, contentType, body);
    }
}

package com.meituan.android.common.mtguard;

import android.app.Application;

import java.util.Collections;
import java.util.Map;

/**
 * Stands in for the security guard, whose native library (request signatures, app-mode
 * encryption, the device's identification and the risk config it fetches) is not part of the
 * app. The guard never loads here: requests get no signature headers, nothing is encrypted, and
 * there is no identification, fingerprint data or risk config.
 */
public final class MTGuard {
    /** Whether the native guard loaded; it never does here. */
    public static volatile boolean loadInitSuccess;
    private static volatile Application application;

    private MTGuard() {
    }

    public static void init(Application app) {
        application = app;
        loadInitSuccess = false;
    }

    public static String getRiskConfig() {
        return null;
    }

    public static byte[] userIdentification() {
        return null;
    }

    public static Map<String, String> requestSignatureForBabelV4(String method, String url, String userAgent,
                                                                 String encoding, String contentType, byte[] body) {
        return Collections.emptyMap();
    }

    public static Map<String, String> requestSignatureForWebView(String method, String url, String userAgent,
                                                                 String encoding, String contentType, byte[] body) {
        return Collections.emptyMap();
    }

    public static byte[] encryptAppMode(byte[] data, byte[] encryptedKey, byte[] key) {
        return null;
    }

    public static String deviceFingerprintData(String business) {
        return null;
    }
}

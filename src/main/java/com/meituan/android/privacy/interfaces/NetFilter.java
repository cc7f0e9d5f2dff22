package com.meituan.android.privacy.interfaces;

/**
 * Which kinds of private data a web address may ask for: bit 0 stands for location. No address
 * is registered for any kind here, so every answer is 0.
 */
public final class NetFilter {
    public long supportedPrivacyTypesForURL(String url) {
        return 0L;
    }
}

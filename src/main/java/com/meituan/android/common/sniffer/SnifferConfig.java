package com.meituan.android.common.sniffer;

/**
 * What the app tells Sniffer about the user.
 */
public abstract class SnifferConfig {
    public String getCityId() {
        return "";
    }

    public String getUserId() {
        return "";
    }
}

package com.lanvedor.otp.android.sdk.enums;

/**
 * The two messenger apps that can answer an OTP request, by package.
 */
public enum WhatsAppClientType {
    CONSUMER("com.lanvedor"),
    BUSINESS("com.lanvedor.w4b");

    private final String packageName;

    WhatsAppClientType(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}

package com.sankuai.android.diagnostics;

/**
 * What the diagnosis checks run against: the images the image check loads, and the addresses
 * the network and request checks reach.
 */
public class DiagnosticSettings {
    public static final DiagnosticSettings instance = new DiagnosticSettings();

    private volatile String[] imageUrls = new String[0];
    private volatile String[] requestUrls = new String[0];

    public String[] getImageUrls() {
        return imageUrls;
    }

    public String[] getRequestUrls() {
        return requestUrls;
    }
}

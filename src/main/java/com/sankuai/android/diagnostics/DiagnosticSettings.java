package com.sankuai.android.diagnostics;

import com.dianping.nvnetwork.tunnel.tool.TunnelHelper;

/**
 * What the diagnosis checks run against: the images the image check loads, and the addresses
 * the network and request checks reach.
 */
public class DiagnosticSettings {
    public static final DiagnosticSettings instance = new DiagnosticSettings();

    /** The app's diagnose set-up (the start task "diagnose" hands the same) holds the images. */
    private volatile String[] imageUrls = new TunnelHelper(0).getPreloadImageUrls();
    private volatile String[] requestUrls = new String[0];

    public String[] getImageUrls() {
        return imageUrls;
    }

    public String[] getRequestUrls() {
        return requestUrls;
    }
}

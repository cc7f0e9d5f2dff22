package com.dianping.nvtunnelkit.logger;

/**
 * Log tags of the tunnel kit.
 */
public final class LogTagHelper {
    private LogTagHelper() {
    }

    /**
     * Produces "TunnelKit/" followed by the source, e.g. "conn" becomes "TunnelKit/conn".
     */
    public static String withTunnelKitPrefix(String source) {
        return "TunnelKit/".concat(source);
    }
}

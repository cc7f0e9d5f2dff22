package com.dianping.nvtunnelkit.logger;

/**
 * Log tags of the tunnel kit.
 */
public final class NvLogger {
    private NvLogger() {
    }

    /**
     * The kit's log tag of a component.
     */
    public static String tag(String name) {
        return LogTagHelper.withTunnelKitPrefix(name);
    }
}

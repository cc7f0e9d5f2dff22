package com.sankuai.globalpay.service.util.report;

/**
 * Whether the pay reports are sent. ConfigLoadTask turns it off while the switch loads, and its
 * callback sets the loaded value.
 */
public final class ReportUtil2 {

    private static volatile boolean enabled = true;

    private ReportUtil2() {
    }

    public static void setEnabled(Boolean value) {
        enabled = value != null && value;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}

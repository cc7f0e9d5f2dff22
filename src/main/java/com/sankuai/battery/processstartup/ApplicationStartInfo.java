/*
 * Turns the platform's integer process start reasons into display labels with a single switch that
 * keeps no state. Each label is the constant's name without the START_REASON_ prefix and with
 * spaces for underscores, so START_REASON_BOOT_COMPLETE gives "BOOT COMPLETE".
 */
package com.sankuai.battery.processstartup;

/**
 * The names of the platform's process start reasons ({@code android.app.ApplicationStartInfo}'s
 * START_REASON_ values), which the platform keeps to itself.
 */
public final class ApplicationStartInfo {

    private ApplicationStartInfo() {
    }

    /** The reason's name as the platform gives it; empty for an unknown reason. */
    public static String reasonToString(int reason) {
        // The platform class is named in full because this class's own simple name would shadow
        // it; its START_REASON_ values are int constants, which the compiler copies into this
        // switch.
        switch (reason) {
            case android.app.ApplicationStartInfo.START_REASON_ALARM:
                return "ALARM";
            case android.app.ApplicationStartInfo.START_REASON_BACKUP:
                return "BACKUP";
            case android.app.ApplicationStartInfo.START_REASON_BOOT_COMPLETE:
                return "BOOT COMPLETE";
            case android.app.ApplicationStartInfo.START_REASON_BROADCAST:
                return "BROADCAST";
            case android.app.ApplicationStartInfo.START_REASON_CONTENT_PROVIDER:
                return "CONTENT PROVIDER";
            case android.app.ApplicationStartInfo.START_REASON_JOB:
                return "JOB";
            case android.app.ApplicationStartInfo.START_REASON_LAUNCHER:
                return "LAUNCHER";
            case android.app.ApplicationStartInfo.START_REASON_LAUNCHER_RECENTS:
                return "LAUNCHER RECENTS";
            case android.app.ApplicationStartInfo.START_REASON_OTHER:
                return "OTHER";
            case android.app.ApplicationStartInfo.START_REASON_PUSH:
                return "PUSH";
            case android.app.ApplicationStartInfo.START_REASON_SERVICE:
                return "SERVICE";
            case android.app.ApplicationStartInfo.START_REASON_START_ACTIVITY:
                return "START ACTIVITY";
            // Any value not listed here, including values the platform adds later, falls to this
            // case.
            default:
                return "";
        }
    }
}

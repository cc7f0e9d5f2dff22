/*
 * Callback contract through which monitoring code reports errors and events, each with a tag and a
 * string map, plus numeric service status reports.
 */
package com.meituan.android.yoda.monitor;

import java.util.HashMap;

public interface MonitorCallback {
    public void reportError(String tag, String message, HashMap<String, String> types);

    public void reportEvent(String tag, String message, HashMap<String, String> types);

    public void reportStatus(int code, String message, boolean serviceUnavailable);
}

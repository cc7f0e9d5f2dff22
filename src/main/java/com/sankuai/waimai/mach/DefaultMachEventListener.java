/*
 * Each callback builds one debug line by string concatenation and returns. Nothing is stored or
 * forwarded, and null arguments print as "null".
 */
package com.sankuai.waimai.mach;

import android.util.Log;

import com.sankuai.waimai.mach.model.data.PerfTimer;

import java.util.HashMap;
import java.util.Map;

/**
 * The monitor that Mach reports to when the host gives none: every report goes to the device log
 * under the tag "Mach".
 */
public final class DefaultMachEventListener implements MachEventListener {

    public static final String TAG = "Mach";

    @Override
    public void onDataChanged(PerfTimer perfTimer) {
        Log.d(TAG, "metrics: " + perfTimer);
    }

    @Override
    public void onParams(HashMap machData, Map args) {
        Log.d(TAG, "custom: " + machData + " " + args);
    }

    @Override
    public void onEvent(int id, String type, String args) {
        // For example, id 3, type "click" and args "{}" log "event 3 click: {}".
        Log.d(TAG, "event " + id + " " + type + ": " + args);
    }

    @Override
    public void onAttr(String jsonData, PerfTimer perfTimer) {
        Log.d(TAG, "step " + jsonData + ": " + perfTimer);
    }

    @Override
    public void onSize(int width, int height) {
        Log.d(TAG, "size " + width + "x" + height);
    }

    @Override
    public void onLog(String type, String level, String message, Map<String, Object> args) {
        // The args map prints through its own toString, so the line lists every entry.
        Log.d(TAG, type + " [" + level + "] " + message + " " + args);
    }
}

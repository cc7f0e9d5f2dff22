/*
 * Callbacks for data changes with their timing record, incoming params, events identified by id
 * and type, attribute JSON, size changes and structured log messages.
 */
package com.sankuai.waimai.mach;

import com.sankuai.waimai.mach.model.data.PerfTimer;

import java.util.HashMap;
import java.util.Map;

public interface MachEventListener {

    void onDataChanged(PerfTimer perfTimer);

    void onParams(HashMap machData, Map args);

    void onEvent(int id, String type, String args);

    void onAttr(String jsonData, PerfTimer perfTimer);

    void onSize(int width, int height);

    void onLog(String type, String level, String message, Map<String, Object> args);
}

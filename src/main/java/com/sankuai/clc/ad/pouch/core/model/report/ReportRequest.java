package com.sankuai.clc.ad.pouch.core.model.report;

import java.util.HashMap;
import java.util.Map;

/**
 * One report of a pouch container: the action name, its data and the report params, passed on
 * unchanged to the plugins.
 */
public final class ReportRequest {
    public final String eventName;
    public final HashMap params;
    public final Map extra;

    public ReportRequest(String eventName, HashMap params, Map extra) {
        this.eventName = eventName;
        this.params = params;
        this.extra = extra;
    }
}

package com.meituan.metrics.sampler;

import com.meituan.metrics.model.AbstractEvent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * An event the samplers (fps, cpu, memory) fill while a page is shown and finish when it is
 * left: when it started, where its config came from, and the session and process it belongs to.
 */
public abstract class AbstractSampleEvent extends AbstractEvent {

    /**
     * Values are reported with at most two decimals, with a dot whatever the locale.
     */
    public static final DecimalFormat df = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));

    public long ts = System.currentTimeMillis();
    public String configFrom;
    public String raw;

    private String sid;
    private String pid;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Starts the event afresh, keeping its identity.
     */
    public void reset() {
        ts = System.currentTimeMillis();
    }

    /**
     * The details of the report: where the config came from, with the raw config when asked.
     */
    public Map<String, Object> getDetails(boolean withRaw) {
        Map<String, Object> details = new HashMap<>();
        if (configFrom != null) {
            details.put("configFrom", configFrom);
        }
        if (withRaw && raw != null) {
            details.put("raw", raw);
        }
        return details;
    }
}

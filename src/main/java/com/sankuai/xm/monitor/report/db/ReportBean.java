package com.sankuai.xm.monitor.report.db;

/**
 * One report waiting in the statistics database: its name, time (ms), kind ("ele" ...), value
 * (the report's JSON) and value1 (its request id).
 */
public class ReportBean {
    public String name;
    public long time;
    public String type;
    public Object value;
    public Object value1;
}

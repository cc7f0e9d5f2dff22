package com.sankuai.xm.monitor.report.db;

public class ReportBean {
    public String name;
    public long time;
    public int type;
    public Object value;
    public Object value1;
}

package com.sankuai.waimai.irmo.render.monitor;

public class IrmoMistakeLog {
    public Object business;
    public Object customFieldMap;
    public Object description;
    public Object log;
    public Object module;
    public Object reportLogan;
    public int type;

    public void setLog(String log) {
        this.log = log;
    }
}

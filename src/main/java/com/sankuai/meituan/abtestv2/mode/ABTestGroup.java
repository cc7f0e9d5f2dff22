package com.sankuai.meituan.abtestv2.mode;

public class ABTestGroup {
    public Object extras;
    public String id;
    public String key;
    public Object params;
    public Object strategyExtras;
}
